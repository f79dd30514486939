#!/bin/bash
# Builds the sample show database from schema.sql and data.sql with Debian's sqlite3 and writes it
# as the asset chunks src/main/assets/db/show.en_US.sqlite.0, .1, ... (at most 1,000,000 bytes
# each) that the app joins and copies on first start; run it after editing the SQL files.
set -euo pipefail

cd "$(dirname "$0")"
out=../assets/db
name=show.en_US.sqlite

tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT

sqlite3 -bail "$tmp/$name" < schema.sql
sqlite3 -bail "$tmp/$name" < data.sql
sqlite3 -bail "$tmp/$name" 'PRAGMA integrity_check; VACUUM;' > /dev/null

mkdir -p "$out"
rm -f "$out/$name".*
split -b 1000000 -d -a 1 "$tmp/$name" "$out/$name."
ls -l "$out/$name".*
