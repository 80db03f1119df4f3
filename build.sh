#!/bin/bash
# Called by pom.xml. With the local Maven repository as argument (generate-sources): unpacks the
# AARs into target/classes, compiles the app's and the AARs' resources with aapt into
# target/resources.ap_ for Robolectric, and lends kotlinc Activity and View classes whose
# findViewById is platform-typed, as in the SDK's android.jar. Without it (process-test-classes):
# takes those loaned classes away again, so the tests run android-all's own.
set -e
cd "$(dirname "$0")"
C=target/classes
if [ -z "$1" ]; then
  rm -f $C/android/app/Activity*.class $C/android/view/View.class $C/android/view/View\$*.class
  exit
fi
mkdir -p $C/com/android/tools target/gen
res="" pkgs=""
for a in target/aar/*.aar; do
  d=target/aars/$(basename "$a" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $C; done
  if [ -d "$d/res" ]; then
    # aapt v1 reads no short <id name="x"/> items
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
  --custom-package androidx.appcompat --extra-packages "${pkgs#:}" -J target/gen -F target/resources.ap_
javac -nowarn -d $C $(find target/gen -name R.java)
unzip -qo "$1"/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar \
  'android/app/Activity*.class' 'android/view/View.class' 'android/view/View$*.class' -d $C
LC_ALL=C sed -i 's|Landroid/annotation/Nullable;|Landroid/annotation/Nullablx;|g' $C/android/app/Activity.class $C/android/view/View.class
cat > $C/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.obvoro.mazazsports
EOF
