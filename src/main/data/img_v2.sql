-- Source of res/raw/img_v2 (rebuild with make-raw.sh).
--
-- DatabaseHolder (main.noteStore) copies raw/img_v2 to databases/img_v2 only when that file is
-- missing (its version is 0), then just opens and closes it read-write; no code queries it.
-- So it only has to be a valid SQLite file: user_version 0 and no app tables.

PRAGMA page_size = 4096;
PRAGMA user_version = 0;
BEGIN TRANSACTION;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

COMMIT;
