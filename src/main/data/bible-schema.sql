-- Schema of every Bible database; make-raw.sh runs it before each Bible's own .sql.
-- Bible database, read by the app's Bible database class (BibleDatabase/BookIndex).
-- Rebuild the binary with src/main/data/make-raw.sh; do not edit the binary files.
--
-- b_titles is a tree, walked by parent_id and ordered by order_id (0-based):
--   2000            root (parent_id -1, so getDepth(root) = 0); the catalog's root_id
--   1, 2            Old / New Testament (parent_id 2000), depth 1
--   100 + n         book n of the 66-book canon (parent_id 1 or 2), depth 2;
--                   order_id = n - 1; getBooks() lists these (parent_id 1 or 2)
--   1000*n + c      chapter c of book n (parent_id = book), depth 3 (the pager level);
--                   order_id = c - 1, so a search for "John 3:16" finds order_id 2;
--                   name is the bare chapter number
-- b_texts holds one row per chapter, keyed by the chapter's b_titles _id. The text is
-- one <div><span>C:V</span> verse</div> per verse, concatenated, starting with <div><span>,
-- verses numbered 1..n in order (FontUtils.splitVerses / getVerse). The catalog's
-- text_count must equal the number of b_texts rows (BibleDatabase.hasRowCount).

PRAGMA page_size = 4096;
BEGIN TRANSACTION;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE b_titles (
    _id         INTEGER PRIMARY KEY,
    parent_id   INTEGER NOT NULL,
    order_id    INTEGER NOT NULL,
    name        TEXT,
    description TEXT,
    author      TEXT,
    time        TEXT,
    readFlag    INTEGER NOT NULL DEFAULT 0
);
CREATE INDEX b_titles_parent ON b_titles (parent_id, order_id);

CREATE TABLE b_texts (
    _id  INTEGER PRIMARY KEY,
    text TEXT NOT NULL
);
