#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class path and makes R and the resource .apk with aapt.
# Run by Maven in generate-sources: prepare.sh <build dir>
set -euo pipefail
out=$1
src=$(cd "$(dirname "$0")/.." && pwd)/main
mkdir -p "$out/classes" "$out/aar-res" "$out/generated-sources/r"
res_args=()
for aar in $(find "$out/aar" -name '*.aar' | sort); do
  name=$(dirname "${aar#$out/aar/}" | tr / .)
  dir="$out/aar-res/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar" 'classes.jar' 'res/*' 2>/dev/null || true)
    [ -f "$dir/classes.jar" ] && (cd "$out/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' || true)
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$src/AndroidManifest.xml" -S "$src/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:com.zalmemex.moduleutils \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
