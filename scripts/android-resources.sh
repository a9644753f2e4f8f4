#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources:
# unpacks the AARs that maven-dependency-plugin copied, puts their classes where javac
# (main AARs) and the tests (test AARs) see them, and runs Debian's aapt once for
# R.java (the app's and every library's) and the resource package Robolectric loads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar"
# The app's assets, the stand-in web pages (stubs/www) and those of the main AARs (e.g. the icon fonts),
# merged as the Android build does.
rm -rf "$target/assets"
cp -r "$base/src/main/assets" "$target/assets"
cp -r "$base/stubs/www" "$target/assets/"
res_args=()
packages=()
for scope in main test; do
  out="$target/classes"
  [ "$scope" = test ] && out="$target/test-classes"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    # The test scope holds the main AARs too; only the test-only ones are unpacked there.
    [ "$scope" = test ] && [ -f "$target/aars/main/$(basename "$aar")" ] && continue
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # unzip answers 11 when a jar holds none of the excluded names.
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' 'module-info.class' || [ $? -eq 11 ]; fi
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$target/assets/"; fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 reads neither <id name="x"/> in values nor "@id/ for ids a layout declares.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      res_args+=(-S "$dir/res")
      packages+=("$package")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$target/assets" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"
