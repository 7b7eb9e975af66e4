#!/usr/bin/env bash
# Build step run by Maven before compiling: puts each AAR's classes on the class paths and
# links the app's and the AARs' resources with aapt2, writing R classes and the resource
# package that Robolectric reads (com/android/tools/test_config.properties).
#   usage: resources.sh <target dir>
set -euo pipefail
target=$1; base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] && command -v aapt2 >/dev/null || { echo "resources.sh: needs aapt2 and $framework (apt-get install aapt android-framework-res)" >&2; exit 1; }
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-classes" "$target/aar-test-classes" "$target/res" "$target/generated-sources/r"
# each AAR unpacked once into a folder of its own
for aar in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
  [ -f "$aar" ] && [ ! -d "${aar%.aar}" ] && unzip -qo "$aar" -d "${aar%.aar}"
done
# classes.jar of each AAR: main ones to the main output, test ones to the test output
for dir in "$target"/aar/*/ "$target"/aar-test/*/; do
  dir=${dir%/}
  [ -f "$dir/classes.jar" ] || continue
  case $dir in */aar-test/*) out="$target/aar-test-classes" ;; *) out="$target/aar-classes" ;; esac
  stamp="$target/res/$(basename "$dir").unzipped"
  [ -f "$stamp" ] || { unzip -qo "$dir/classes.jar" -d "$out"; touch "$stamp"; }
done
cp -rup "$target/aar-classes/." "$target/classes/"; cp -rup "$target/aar-test-classes/." "$target/test-classes/"
# resources: each AAR's res/ compiled once, the app's each time
libs=(); packages=()
for dir in "$target"/aar/*/; do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  zip="$target/res/$(basename "$dir").zip"
  [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
  libs+=(-R "$zip"); packages+=("$pkg")
done
app="$target/res/app.zip"; rm -f "$app"
aapt2 compile --dir "$base/src/main/res" -o "$app"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# The API 29 framework lacks the camera and microphone service types (API 30): aapt2 links a copy
# without them; Robolectric reads the manifest itself.
sed 's/ android:foregroundServiceType="[^"]*"//' "$base/src/main/AndroidManifest.xml" > "$target/AndroidManifest-api29.xml"
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest "$target/AndroidManifest-api29.xml" "${assets[@]}" \
  "${libs[@]}" "$app" --auto-add-overlay --java "$target/generated-sources/r" --extra-packages "$extra"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.velvetro.eye
PROPS
