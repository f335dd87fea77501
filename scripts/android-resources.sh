#!/bin/bash
# Unpacks the AndroidX/Glide AARs (classes onto the class path, res/ to aapt) and runs Debian's aapt over
# the manifest, src/main/res, src/main/assets and each AAR's res: R for the app and every library package,
# and the resource package target/resources.ap_ that Robolectric loads (see src/test/resources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes"
res_args=()
packages=()
for scope_dir in "$T"/aar/*; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$scope_dir"/*.aar; do
    [ -f "$aar" ] || continue
    x="$T/aar-x/$(basename "$aar" .aar)"
    if [ ! -f "$x.$scope.done" ]; then
      mkdir -p "$x"; unzip -qo "$aar" -d "$x"
      for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest" -x 'META-INF/*'; fi
      done
      touch "$x.$scope.done"
    fi
    [ "$scope" = test ] && continue
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      # aapt v1 rejects <id name="x"/> in values
      find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      res_args+=(-S "$x/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
# Built aside and moved into place, so a build running beside this one never sees half a file.
tmp=$(mktemp -d "$T/aapt.XXXXXX"); mkdir -p "$tmp/r"
# aapt v1 refuses asset names outside printable ASCII (帮助.pdf, CNPhoto/宫颈炎/): package the others,
# then add those with their names flagged UTF-8 in the zip, as the asset manager needs to open them.
cp -r src/main/assets "$tmp/assets"
LC_ALL=C find "$tmp/assets" -depth -name '*[! -~]*' -exec rm -rf {} +
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$tmp/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$tmp/resources.ap_" -J "$tmp/r" --extra-packages "$extra"
python3 - "$tmp/resources.ap_" <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a", zipfile.ZIP_DEFLATED) as ap:
    for folder, _, files in os.walk("src/main/assets"):
        for name in files:
            path = os.path.join(folder, name)
            entry = os.path.relpath(path, "src/main")
            if not entry.isascii():
                ap.write(path, entry)
PY
mv -f "$tmp/resources.ap_" "$T/resources.ap_"
mkdir -p "$T/generated-sources/r"
(cd "$tmp/r" && find . -name R.java) | while read -r f; do
  mkdir -p "$T/generated-sources/r/$(dirname "$f")"
  cmp -s "$tmp/r/$f" "$T/generated-sources/r/$f" || mv -f "$tmp/r/$f" "$T/generated-sources/r/$f"
done
rm -rf "$tmp"
