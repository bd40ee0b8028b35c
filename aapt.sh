#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aar, puts their classes beside the app's and packs
# the app's and the aars' resources with aapt into target/resources.ap_ and their R classes.
set -e
cd "$(dirname "$0")"
res=() pkgs=
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qoDD "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qoDD "$dir/classes.jar" -d target/classes
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  [ -d "$dir/res" ] || continue
  # aapt v1 knows <item type="id" name=...> but not its short form <id name=...>
  grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
  res+=(-S "$dir/res")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
