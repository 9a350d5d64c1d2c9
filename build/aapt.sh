#!/usr/bin/env bash
# Links src/main/res with every library's res through Debian's aapt: writes R.java for the app's
# package and for each library package that has resources, the resources.ap_ that Robolectric
# reads, and Robolectric's test_config.properties.
# Usage: aapt.sh <project root> <unpacked AARs> <module target dir>
set -euo pipefail
top=$1; aars=$2; target=$3
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=(); pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$top/src/main/res" "${args[@]}" \
  -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.quaranix.reisser.engage.android
PROPS
