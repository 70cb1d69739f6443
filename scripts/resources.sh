#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and has aapt make R and
# the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # aar, classes folder
  local name; name=$(basename "$1" .aar)
  mkdir -p "$T/aars/$name"
  (cd "$T/aars/$name" && jar xf "../../../$1")
  for j in "$T/aars/$name/classes.jar" "$T/aars/$name"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}
for a in "$T"/aar-files/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar-test-files/*.aar; do
  [ -f "$T/aar-files/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done
res=(-S src/main/res); pkgs=(butterknife unnamed)
for d in "$T"/aars/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/fdownloader.ap_"
