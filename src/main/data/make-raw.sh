#!/bin/sh
# Rebuilds the app's bundled SQLite data from the .sql sources beside this script.
# Needs the sqlite3 command-line shell and coreutils. Run from anywhere:
#   sh src/main/data/make-raw.sh
#
#   databases_v2.sql -> src/main/res/raw/databases_v2   (Bible catalog, user_version 3)
#   img_v2.sql       -> src/main/res/raw/img_v2         (empty store, user_version 0)
#   bible-schema.sql + <code>.sql -> for each catalog row, <code> = lower(code):
#       part_count > 0: src/main/res/raw/raw_db_<code>_0 .. _<part_count-1>, a byte split of
#                       the built file, which DbCopyTask joins again into <file_name>
#       part_count = 0: stubs/www/restricted/<file_name>, the file DbDownloadTask downloads
#                       (it requests <base>/restricted/<file_name>)
# The script stops on any error and checks each catalog row against the file it built.
set -eu

DATA_DIR=$(cd "$(dirname "$0")" && pwd)
MAIN_DIR=$(dirname "$DATA_DIR")                  # src/main
REPO_DIR=$(dirname "$(dirname "$MAIN_DIR")")     # project root
RAW_DIR="$MAIN_DIR/res/raw"
STUB_DIR="$REPO_DIR/stubs/www/restricted"

command -v sqlite3 >/dev/null 2>&1 || { echo "make-raw.sh: sqlite3 not found" >&2; exit 1; }

TMP_DIR=$(mktemp -d)
trap 'rm -rf "$TMP_DIR"' EXIT INT TERM

# build SQL_FILE OUT_FILE: runs the SQL into a fresh database, compacts it and checks it.
build() {
    rm -f "$2"
    sqlite3 -batch -bail "$2" < "$1"
    sqlite3 -batch -bail "$2" "VACUUM;"
    check=$(sqlite3 -batch "$2" "PRAGMA integrity_check;")
    if [ "$check" != "ok" ]; then
        echo "make-raw.sh: $2 failed integrity_check: $check" >&2
        exit 1
    fi
}

mkdir -p "$RAW_DIR" "$STUB_DIR"

build "$DATA_DIR/databases_v2.sql" "$RAW_DIR/databases_v2"
build "$DATA_DIR/img_v2.sql" "$RAW_DIR/img_v2"
echo "built raw/databases_v2 (user_version $(sqlite3 "$RAW_DIR/databases_v2" 'PRAGMA user_version;'))"
echo "built raw/img_v2 (user_version $(sqlite3 "$RAW_DIR/img_v2" 'PRAGMA user_version;'))"

sqlite3 -batch -separator ' ' "$RAW_DIR/databases_v2" \
    "SELECT lower(code), file_name, text_count, root_id, bundled_size, part_count FROM databases ORDER BY _id;" |
while read -r code file_name text_count root_id bundled_size part_count; do
    sql="$DATA_DIR/$code.sql"
    [ -f "$sql" ] || { echo "make-raw.sh: no $sql for catalog code $code" >&2; exit 1; }
    db="$TMP_DIR/$file_name"
    cat "$DATA_DIR/bible-schema.sql" "$sql" > "$TMP_DIR/$code.sql"
    build "$TMP_DIR/$code.sql" "$db"

    texts=$(sqlite3 "$db" "SELECT count(*) FROM b_texts;")
    titles=$(sqlite3 "$db" "SELECT count(*) FROM b_titles;")
    if [ "$texts" != "$text_count" ] && [ "$titles" != "$text_count" ]; then
        echo "make-raw.sh: $code: catalog text_count $text_count, but b_texts has $texts rows" >&2
        exit 1
    fi
    roots=$(sqlite3 "$db" "SELECT count(*) FROM b_titles WHERE _id = $root_id AND parent_id NOT IN (SELECT _id FROM b_titles);")
    if [ "$roots" != "1" ]; then
        echo "make-raw.sh: $code: root_id $root_id is not a root row of b_titles" >&2
        exit 1
    fi
    size=$(wc -c < "$db" | tr -d ' ')

    # drop parts left over from an earlier build with more parts
    rm -f "$RAW_DIR/raw_db_${code}_"*

    if [ "$part_count" -gt 0 ]; then
        if [ "$bundled_size" != "$size" ]; then
            echo "make-raw.sh: warning: $code: catalog bundled_size $bundled_size, built file has $size bytes" >&2
        fi
        if [ "$size" -lt "$part_count" ]; then
            echo "make-raw.sh: $code: $size bytes cannot make $part_count parts" >&2
            exit 1
        fi
        chunk=$(( (size + part_count - 1) / part_count ))
        i=0
        while [ "$i" -lt "$part_count" ]; do
            dd if="$db" of="$RAW_DIR/raw_db_${code}_$i" bs="$chunk" skip="$i" count=1 2>/dev/null
            i=$((i + 1))
        done
        # the parts joined in order must give back the file
        i=0
        : > "$TMP_DIR/joined"
        while [ "$i" -lt "$part_count" ]; do
            cat "$RAW_DIR/raw_db_${code}_$i" >> "$TMP_DIR/joined"
            i=$((i + 1))
        done
        cmp -s "$db" "$TMP_DIR/joined" || { echo "make-raw.sh: $code: parts do not rebuild the file" >&2; exit 1; }
        echo "built raw/raw_db_${code}_0..$((part_count - 1)) ($size bytes -> $file_name, $texts texts)"
    else
        if [ "$bundled_size" != "0" ]; then
            echo "make-raw.sh: $code: bundled_size must be 0 when part_count is 0" >&2
            exit 1
        fi
        cp "$db" "$STUB_DIR/$file_name"
        echo "built stubs/www/restricted/$file_name ($size bytes, $texts texts)"
    fi
done
