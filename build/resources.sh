#!/usr/bin/env bash
# Puts each AAR's classes on the class path and links the app's res with the AARs' res:
# aapt writes R for the app and every library package, and target/resources.ap_ (with the app's and the
# AARs' assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/assets"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aar" "$t/assets"
cp -r src/main/assets/. "$t/assets"
res=() pkgs=()
for kind in aars test-aars; do
  for f in "$t/$kind"/*.aar; do
    [ -e "$f" ] || continue
    d="$t/aar/$(basename "$f" .aar)"
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
    out="$t/classes"; [ "$kind" = test-aars ] && out="$t/test-classes"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    [ "$kind" = aars ] || continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A "$t/assets" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
