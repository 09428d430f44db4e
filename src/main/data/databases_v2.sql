-- Catalog of Bibles: source of res/raw/databases_v2 (rebuild with make-raw.sh).
--
-- BibleDatabaseCatalog copies this file to databases/databases_v2 whenever the copy on the
-- device has a user_version (header offset 60) below 3, runs
--   SELECT * FROM databases ORDER BY localization, local_order ASC
-- and reads the columns BY POSITION 0..14, so the column order below is fixed.
-- Flags count as set only when they hold exactly 1.
--
--  #  column        meaning (how the app uses it)
--  0  _id           record id; the Bible's id in bookmarks, notes and read marks
--  1  code          short code; the bundled parts are raw/raw_db_<lower(code)>_<i>, and the
--                   backup entries of the Bible are keyed by it
--  2  localization  upper-case language code, compared with Locale.getLanguage().toUpperCase()
--                   (sortBibleRecords / findLanguageIndex; 'FR' also turns on the French text
--                   fixes); must not be NULL
--  3  title         name shown in the Bible list and the download question
--  4  local_order   order inside one localization; only used by ORDER BY (never read)
--  5  file_name     database file name in the storage folder; the current Bible is found by
--                   matching this against the saved name (findByName, a regex: keep it plain);
--                   DbDownloadTask fetches <base>/restricted/<file_name>
--  6  text_count    number of rows in b_texts of that file; openDatabase(file_name, text_count)
--                   accepts the file only if b_texts or b_titles has exactly this many rows,
--                   and deletes it otherwise
--  7  root_id       b_titles _id of the root of the tree (children: testaments 1 and 2);
--                   the list opened first, and the base of getLeafIds (chapters 3 levels down)
--  8  subtitle      second line under the title, also in the download question
--  9  bundled_size  bytes of the bundled copy in res/raw (sum of the parts); > 0 means
--                   "copy from raw parts" (DbCopyTask), 0 means "download" (DbDownloadTask)
-- 10  rtl           read into BibleRecord.downloaded; not used by the app
-- 11  locked        read into BibleRecord.commercial; not used by the app
-- 12  info          source and copyright note
-- 13  drop_caps     1 = right-to-left chapter layout: the verse text comes first in each row
--                   and the list row is right-aligned
-- 14  part_count    number of raw parts raw_db_<code>_0 .. _<part_count-1>; 0 when not bundled
--
-- make-raw.sh splits the bundled Bible into part_count parts and checks text_count and
-- bundled_size against the built file.

PRAGMA page_size = 4096;
PRAGMA user_version = 3;
BEGIN TRANSACTION;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE databases (
    _id          INTEGER PRIMARY KEY,
    code         TEXT    NOT NULL,
    localization TEXT    NOT NULL,
    title        TEXT    NOT NULL,
    local_order  INTEGER NOT NULL DEFAULT 0,
    file_name    TEXT    NOT NULL,
    text_count   INTEGER NOT NULL,
    root_id      INTEGER NOT NULL,
    subtitle     TEXT,
    bundled_size INTEGER NOT NULL DEFAULT 0,
    rtl          INTEGER NOT NULL DEFAULT 0,
    locked       INTEGER NOT NULL DEFAULT 0,
    info         TEXT,
    drop_caps    INTEGER NOT NULL DEFAULT 0,
    part_count   INTEGER NOT NULL DEFAULT 0
);

INSERT INTO databases VALUES
    (1, 'BBE', 'EN', 'The Bible in Basic English', 0, 'bbe.db', 8, 2000,
     'Basic English, 1949/1965 (lite: selected chapters)', 61440, 0, 0,
     'The Bible in Basic English, public domain. Genesis 1-3, Psalms 23, John 1-3, Romans 8.',
     0, 3),
    (2, 'KJV', 'EN', 'King James Version', 1, 'kjv.db', 2, 2000,
     'Authorized Version, 1769 (sample, download)', 0, 0, 0,
     'King James Version, public domain outside the UK. Genesis 1, John 1.',
     0, 0);

COMMIT;
