#!/usr/bin/env bash
# Maven can't resolve AndroidX AARs: fetch each alone into target/classes with its R ids; pack the
# manifest into Robolectric's resource APK.
set -e
cd "$(dirname "$0")"
A=target/aar C=target/classes R=target/r
mkdir -p $A $C
mvn -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compose-compiler-plugin:2.1.20
for a in androidx.compose.{ui:ui{,-geometry,-graphics,-text,-unit,-util,-test,-test-junit4},foundation:foundation{,-layout},animation:animation{,-core},runtime:runtime{,-saveable},material:material-ripple}-android:1.7.6 \
  androidx.compose.material3:material3-android:1.3.1 androidx.activity:activity{,-compose}:1.9.3 androidx.core:core{,-ktx}:1.13.1 \
  androidx.lifecycle:lifecycle-{runtime{,-compose}-android,viewmodel-android,viewmodel-savedstate}:2.8.7 androidx.savedstate:savedstate:1.2.1 \
  androidx.customview:customview-poolingcontainer:1.0.0 androidx.emoji2:emoji2:1.3.0 androidx.tracing:tracing:1.2.0 \
  androidx.test{:core:1.7.0,:monitor:1.8.0,.ext:junit:1.3.0,.espresso:espresso-{core,idling-resource}:3.7.0} \
  androidx.arch.core:core-{runtime:2.2.0,common:2.2.0:jar} androidx.collection:collection-jvm:1.4.4:jar androidx.lifecycle:lifecycle-common-jvm:2.8.7:jar \
  org.jetbrains.kotlin:kotlin-stdlib:2.1.20:jar org.jetbrains.kotlinx:kotlinx-coroutines-{android,core-jvm,test-jvm}:1.8.1:jar org.hamcrest:hamcrest-library:1.3:jar; do
  IFS=: read -r g n v t <<< "$a"
  t=${t:-aar} f=$A/$n-$v.$t
  [ -f $f ] || mvn -q dependency:copy -Dartifact=$g:$n:$v:$t -DoutputDirectory=$A
  [ $t = jar ] && { unzip -qo $f -d $C; continue; }
  d=${f%.aar}
  unzip -qo $f -d $d && unzip -qo $d/classes.jar -d $C
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  mkdir -p $R/${p//.//}
  awk -v p=$p -v b=$((0x7f000000 + ++k * 1000)) 'BEGIN { print "package " p "; public final class R { public static final class id {" }
    $2 == "id" { print "public static int " $3 "=" b + ++i ";" } END { print "}}" }' $d/R.txt > $R/${p//.//}/R.java
done
javac -d $C $(find $R -name R.java)
aapt package -f -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F target/agent.ap_
