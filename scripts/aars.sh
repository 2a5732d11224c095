#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/ and builds R and the
# resource package with Debian's aapt. Run by the build in generate-sources.
#   scripts/aars.sh [target-dir]   (default: target)
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar-classes" "$T/aar-test-classes" "$T/aar-res" "$T/generated-sources/r"

unpack() { # aar, classes dir
  local aar=$1 out=$2 name d
  name=$(basename "$aar" .aar); d="$T/aar-res/$name"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  done
  true
}

RES=() PKGS=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$T/aar-classes"
  d="$T/aar-res/$(basename "$aar" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$T/aars/$(basename "$aar")" ] && continue
  unpack "$aar" "$T/aar-test-classes"
done

mkdir -p "$T/classes" "$T/test-classes"
cp -r "$T/aar-classes/." "$T/classes/"
cp -r "$T/aar-test-classes/." "$T/test-classes/"

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.lanvevan.free
PROPS
