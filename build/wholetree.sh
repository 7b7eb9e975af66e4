#!/usr/bin/env bash
# The whole-tree check: compiles every source file of the tree at once (the pieces A.2.java aside),
# never fails, and prints javac's errors, then their count as its last line.
#   usage: wholetree.sh <target dir>
target=$1; base=$(cd "$(dirname "$0")/.." && pwd)
out="$target/wholetree"; rm -rf "$out"; mkdir -p "$out/classes"
find "$base/src/main/java" "$base/stubs" "$target/generated-sources/r" -name '*.java' 2>/dev/null \
  | grep -vE '\.[0-9]+\.java$' > "$out/sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 100000 -proc:none -d "$out/classes" \
  -cp "$target/aar-classes:$(cat "$target/classpath.txt")" @"$out/sources.txt" > "$out/errors.txt" 2>&1
cat "$out/errors.txt"
echo "compile errors left: $(grep -cE '^[^ ].*\.java:[0-9]+: error: ' "$out/errors.txt")"
exit 0
