#!/usr/bin/env bash
# Compiles every main source (src/main/java, stubs/java, R) with javac into a scratch folder, ignoring
# the pom's excludes, and prints the errors of the files whose path matches the optional pattern.
#   scripts/check.sh [grep-pattern]     (BUILD_DIR=... for another build folder than target/)
# Needs one `mvn -B generate-sources` (or `mvn test`) before, for the AARs' classes and R.
set -uo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
[ -f "$T/cp.txt" ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile="$T/cp.txt" >/dev/null
OUT=$(mktemp -d)
{ find src/main/java stubs/java "$T/generated-sources/r" -name '*.java' 2>/dev/null || true; } > "$OUT/srcs"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -d "$OUT/cls" \
  -cp "$(cat "$T/cp.txt"):$T/aar-classes" @"$OUT/srcs" > "$OUT/log" 2>&1
python3 - "$OUT/log" "${1:-.}" <<'PY'
import re, sys
text = open(sys.argv[1]).read()
pat = re.compile(sys.argv[2])
blocks = re.split(r'\n(?=\S+\.java:\d+: (?:error|warning))', text)
errs = [b for b in blocks if re.match(r'\S+\.java:\d+: error', b) and pat.search(b.split(':')[0])]
files = sorted({b.split(':')[0] for b in blocks if re.match(r'\S+\.java:\d+: error', b)})
print('\n'.join(errs))
print(f'--- {len(errs)} errors in matching files; {len(files)} files with errors in all')
PY
rm -rf "$OUT"
