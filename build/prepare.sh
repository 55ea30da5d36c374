#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes),
# links the app's and the AARs' resources with aapt into target/app.ap_, writes R, and
# points Robolectric at the resources apk. Called by the pom (generate-sources).
set -euo pipefail
target=$1; frameworkres=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars; unpacked=$target/aar; gen=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes" "$gen" "$target/test-classes/com/android/tools"
resargs=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -q -o "$lib" -d "$target/classes" -x 'META-INF/*'; done
  [ -d "$dir/res" ] && resargs+=(-S "$dir/res")
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  -A "$base/src/main/assets" --auto-add-overlay --extra-packages "$extra" -I "$frameworkres" -F "$target/app.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.torvanex\n' "$target/app.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
