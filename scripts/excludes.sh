#!/usr/bin/env bash
# Lists the main sources that don't compile yet: compiles src/main/java, stubs/java and R with javac
# into a scratch folder, drops each file that has an error, and repeats until the rest compiles.
# Writes the list into pom.xml's compiler <excludes>. Needs target/ from one `mvn generate-sources`.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=$(mktemp -d)
T=${BUILD_DIR:-target}
[ -f "$T/cp.txt" ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile="$T/cp.txt" >/dev/null
{ find src/main/java stubs/java "$T/generated-sources/r" -name '*.java' 2>/dev/null || true; } | sort > "$OUT/all"
: > "$OUT/bad"
while true; do
  grep -vxFf "$OUT/bad" "$OUT/all" > "$OUT/srcs" || true
  rm -rf "$OUT/cls"; mkdir "$OUT/cls"
  if javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -d "$OUT/cls" \
      -cp "$(cat "$T/cp.txt"):$T/aar-classes" @"$OUT/srcs" > "$OUT/log" 2>&1; then break; fi
  grep -oP '^[^ :]+\.java(?=:[0-9]+: error)' "$OUT/log" | sort -u > "$OUT/new" || true
  [ -s "$OUT/new" ] || { cat "$OUT/log"; exit 1; }
  cat "$OUT/new" >> "$OUT/bad"
done
sed -n 's#^src/main/java/\(.*\)#            <exclude>\1</exclude>#p' "$OUT/bad" | sort > "$OUT/lines"
python3 - "$OUT/lines" <<'PY'
import re, sys
lines = open(sys.argv[1]).read()
pom = open('pom.xml').read()
pom = re.sub(r'<excludes>.*?</excludes>', '<excludes>\n' + lines + '          </excludes>', pom, flags=re.S)
open('pom.xml', 'w').write(pom)
PY
wc -l < "$OUT/lines"
rm -rf "$OUT"
