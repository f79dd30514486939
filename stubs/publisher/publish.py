#!/usr/bin/env python3
"""Stand-in for the show maker's publishing tool (not part of the app).

Makes the packaged show data that the app stages on its first start, from the readable sources of
src/main/show, into src/main/assets (python3, standard library only). Run it after editing the
sources and commit its output:

    python3 stubs/publisher/publish.py

Sources (src/main/show):
  <locale>/*          app-driver files in plain XML, named as the app reads them (home.page,
                      mainmenu.menu, <id>.actionmenu, ...); one folder a locale
  config.xml          show configuration (splash screens)
  images.txt          the placeholder images: splash colour per density, icons, show banners; and
                      the ad images to package, copied from the images the show's server publishes
                      (stubs/server/data/public/var/<k0>/<k1>/<k2>/<k3>/<file>, k = lookup key)

Output (src/main/assets), in the forms the app reads:
  <locale>.AppDriver.xml.tar      tar of the locale's files, each entry gzipped
  config.xml                      copy of the source
  <d>/<splash dir>/<d>_<name>     splash screens of config.xml per density <d> (R.string.*dpi_icons_path),
                                  <splash dir> = R.string.assets_splashscreens_dir for the locale
  <d>/<icon path>                 icons per density
  <banner dir>/<name>             show banners per density, <banner dir> =
                                  R.string.asset_show_banner_dir_path for the density and locale
  banners/<md5(file)><len(file)>  ad images (promo banners, full page ads), named as the app looks
                                  them up in its release folder, where the first start copies them
  index.txt                       "<name>:<sha1>" of each packaged file the start stages: the files
                                  above, and those other tools put in the assets (floorplans/*.compile,
                                  *.jscx, contents.xml); run this after those tools

Show code, file and folder names are read from src/main/res/values/strings.xml. The output is the
same bytes on every run. Files whose source was removed stay in the assets: delete them by hand.
"""
import gzip
import hashlib
import io
import os
import re
import struct
import sys
import tarfile
import xml.etree.ElementTree as ET
import zlib

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), "..", ".."))
SOURCES = os.path.join(ROOT, "src", "main", "show")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
STRINGS = os.path.join(ROOT, "src", "main", "res", "values", "strings.xml")

# density resource -> scale against mdpi
DENSITIES = (("ldpi_icons_path", 0.75), ("mdpi_icons_path", 1.0), ("hdpi_icons_path", 1.5),
             ("xhdpi_icons_path", 2.0), ("xxhdpi_icons_path", 3.0))
ICON_SIZE = 48                  # px at mdpi
SPLASH_SIZE = (160, 240)        # px at mdpi
BANNER_SIZE = (320, 50)         # px at mdpi
SERVER_IMAGES = os.path.join(ROOT, "stubs", "server", "data", "public", "var")


def read_strings():
    return {e.get("name"): (e.text or "") for e in ET.parse(STRINGS).getroot() if e.tag in ("string", "item")}


def png(width, height, rgb):
    """A solid-colour RGB PNG."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    row = b"\0" + bytes(rgb) * width
    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height, 9))
            + chunk(b"IEND", b""))


def colour(hex_rgb):
    return [int(hex_rgb[i:i + 2], 16) for i in (0, 2, 4)]


def appdriver_tar(locale_dir):
    """Tar of the locale's files, each entry gzipped as the app reads it (.page, .menu, ...)."""
    out = io.BytesIO()
    with tarfile.open(fileobj=out, mode="w", format=tarfile.USTAR_FORMAT) as tar:
        for name in sorted(os.listdir(locale_dir)):
            with open(os.path.join(locale_dir, name), "rb") as f:
                data = gzip.compress(f.read(), 9, mtime=0)
            info = tarfile.TarInfo(name)
            info.size = len(data)
            info.mode = 0o644
            tar.addfile(info, io.BytesIO(data))
    return out.getvalue()


def write(path, data):
    path = os.path.join(ASSETS, path)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)
    return data


def main():
    strings = read_strings()
    config_name = strings["config_xml_file_name"]
    densities = [(strings[res], scale) for res, scale in DENSITIES]
    locales = sorted(d for d in os.listdir(SOURCES) if os.path.isdir(os.path.join(SOURCES, d)))

    splash_colours, icons, banners, ads = {}, [], [], []
    with open(os.path.join(SOURCES, "images.txt")) as f:
        for line in f:
            parts = line.split()
            if not parts or parts[0].startswith("#"):
                continue
            if parts[0] == "splash":
                splash_colours[parts[1]] = colour(parts[2])
            elif parts[0] == "icon":
                icons.append((parts[1], colour(parts[2])))
            elif parts[0] == "banner":
                banners.append((parts[1], colour(parts[2])))
            elif parts[0] == "ad":
                ads.append((parts[1], parts[2]))
            else:
                sys.exit("images.txt: unknown line: " + line)

    with open(os.path.join(SOURCES, "config.xml"), "rb") as f:
        config = f.read()
    splash_names = [e.get("remoteFileName") for e in ET.fromstring(config).iter("splashscreen")]

    index = {}
    index[config_name] = write(config_name, config)
    for locale in locales:
        tar_name = locale + ".AppDriver.xml.tar"
        index[tar_name] = write(tar_name, appdriver_tar(os.path.join(SOURCES, locale)))
        splash_dir = strings["assets_splashscreens_dir"].replace("@show_package@", strings["show_code"]) \
            .replace("@locale@", locale)
        for density, scale in densities:
            size = (round(SPLASH_SIZE[0] * scale), round(SPLASH_SIZE[1] * scale))
            for name in splash_names:
                file_name = density + "_" + name
                index[file_name] = write("/".join((density, splash_dir, file_name)),
                                         png(size[0], size[1], splash_colours[density]))
    for density, scale in densities:
        for path, rgb in icons:
            side = round(ICON_SIZE * scale)
            write("/".join((density, path)), png(side, side, rgb))
        for locale in locales:
            banner_dir = (strings["asset_show_banner_dir_path"] % density).replace("@show_package@", strings["show_code"]) \
                .replace("@locale@", locale)
            for name, rgb in banners:
                write("/".join((banner_dir, name)), png(round(BANNER_SIZE[0] * scale), round(BANNER_SIZE[1] * scale), rgb))
    for key, name in ads:
        with open(os.path.join(SERVER_IMAGES, key[0], key[1], key[2], key[3], name), "rb") as f:
            write("banners/%s%d" % (hashlib.md5(name.encode("utf-8")).hexdigest(), len(name)), f.read())

    # Packaged files made by other tools, staged by the app under their plain name.
    for pattern_dir, suffix in (("floorplans", ".compile"), ("", ".jscx"), ("", "contents.xml")):
        folder = os.path.join(ASSETS, pattern_dir)
        for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else ():
            if name.endswith(suffix) and os.path.isfile(os.path.join(folder, name)):
                with open(os.path.join(folder, name), "rb") as f:
                    index[name] = f.read()

    # The app splits each line at ':' and reads every line, so names hold no ':' and no line is blank.
    bad = [name for name in index if ":" in name or not re.match(r"^\S+$", name)]
    if bad:
        sys.exit("index.txt: names with ':' or blanks: %s" % bad)
    lines = ["%s:%s\n" % (name, hashlib.sha1(data).hexdigest()) for name, data in sorted(index.items())]
    write("index.txt", "".join(lines).encode("utf-8"))
    print("src/main/assets: index.txt, %s, %d locale tar(s), %d splash screens, %d icons, %d banners, %d ad images"
          % (config_name, len(locales), len(locales) * len(densities) * len(splash_names), len(densities) * len(icons),
             len(locales) * len(densities) * len(banners), len(ads)))


if __name__ == "__main__":
    main()
