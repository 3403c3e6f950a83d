#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt: each AAR that Maven copied to target/aars gives its
# classes to target/classes and its res/ to aapt, and aapt writes R for the app, the weather module
# and every AAR package, and the resource package that Robolectric loads.
set -e
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=com.branolio.cm.smweather
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
  # androidx.core holds all of support-compat's resources; aapt refuses an attribute defined twice.
  if [ -d "$d/res" ] && [[ $d != *.support-compat-* ]]; then res+=(-S "$d/res"); fi
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$1" -J $t/generated-sources/r --extra-packages "$pkgs" -F $t/resources.ap_
# The certificate that the stand-in servers show for the https hosts, trusted by the run and the tests.
if [ ! -f $t/stub.p12 ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keystore $t/stub.p12 -storetype PKCS12 -storepass changeit \
    -dname CN=stub -validity 3650 -ext SAN=dns:www.sojson.com,dns:t.weather.sojson.com,dns:ali-lucky.showapi.com
fi
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.calendarnews
PROPS
