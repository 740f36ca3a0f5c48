#!/usr/bin/env bash
# Called by Maven (generate-sources). Unpacks the AARs Maven copied, puts each one's classes.jar on the class path
# (target/classes), compiles the app's and every library's res/ with aapt2, and links them
# against Debian's framework-res.apk into one resource APK, generating R for the app and for
# every library package that has resources. androidx.cardview keeps its first-commit R.java,
# whose ids scripts/stable-ids.txt pins.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
flat=$target/res-flat
gen=$target/generated-sources/r
mkdir -p "$flat" "$gen" "$target/classes"
libs=()
packages=()
for file in "$target"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$target/aar/$name
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ] && [ ! -f "$flat/$name.classes" ]; then
    unzip -qo "$aar/classes.jar" -d "$target/classes"
    touch "$flat/$name.classes"
  fi
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  [ -f "$flat/$name.zip" ] || aapt2 compile --dir "$aar/res" -o "$flat/$name.zip"
  libs+=(-R "$flat/$name.zip")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ "$package" = androidx.cardview ] || packages+=("$package")
done
rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
rm -rf "$gen"/*
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --java "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --stable-ids "$base/scripts/stable-ids.txt" --auto-add-overlay --warn-manifest-validation \
  -A "$base/src/main/assets" -o "$target/resources.ap_" "${libs[@]}" -R "$flat/app.zip"
