#!/bin/sh
# Installs what the build needs from Debian's packages: aapt (makes R and the resource table),
# the framework resources it compiles against, and unzip (unpacks the AARs).
set -e
if command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then exit 0; fi
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -q
$SUDO apt-get install -y -q aapt android-framework-res unzip
