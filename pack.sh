#!/usr/bin/env bash
# Packs the manifest and res under R's ids into target/app.ap_ ($1: android-all's jar, $2: androidx.test:monitor's AAR).
set -eu
npm install --legacy-peer-deps --ignore-scripts
r=src/main/java/com/brarinex/frontandroid/R.java
res=target/res
rm -rf $res && mkdir -p target && cp -r src/main/res $res
awk 'BEGIN { print "<resources>" } / class / { t = $5 } / int / { n = $4; if (t == "style") gsub("_", ".", n)
  sub(";", "", $6); print "<public type=\"" t "\" name=\"" n "\" id=\"" $6 "\"/>" } END { print "</resources>" }' $r >$res/values/public.xml
names=$(grep -o 'node_modules_[a-z0-9_]*' $r)
find node_modules -name '*.png' -o -name '*.ttf' | while read -r f; do
  n=$(tr A-Z/ a-z_ <<<"${f%.*}" | tr -cd a-z0-9_)
  grep -qx "$n" <<<"$names" || continue
  case $f in *.png) cp "$f" $res/drawable/$n.png ;; *) cp "$f" $res/raw/$n.ttf ;; esac
done
aapt package -f -M src/main/AndroidManifest.xml -S $res -I "$1" -F target/app.ap_
cd target && jar xf "$2" classes.jar
