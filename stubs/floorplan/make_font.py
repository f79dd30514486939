#!/usr/bin/python3
# Stands in for the maker's bitmap-font tool: writes the map font map_font.bff that GLFontLoader
# (infrastructure/android/view/opengl/text) reads from the assets.
#
# BFF layout: bytes 0xBF 0xF2; image width, image height, cell width, cell height as little-endian
# int32; one byte bits per pixel (8 = alpha only); one byte first character; 256 bytes of advance
# widths indexed by character code; then the pixels, top row first. Cells hold the characters from
# the first character on, left to right then top to bottom.
#
# Rasterizes a TrueType font with Pillow (Debian package python3-pil, for /usr/bin/python3).
# Usage: make_font.py [--font TTF] [--size PX] [--out FILE]
import argparse
import os
import struct
import sys
import unicodedata

from PIL import Image, ImageDraw, ImageFont

HERE = os.path.dirname(os.path.abspath(__file__))
DEFAULT_OUT = os.path.normpath(os.path.join(HERE, '..', '..', 'src', 'main', 'assets', 'map_font.bff'))
DEFAULT_FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf'

IMAGE_SIZE = 512       # power of two, square
CELL_SIZE = 32         # 16 x 16 cells
FIRST_CHAR = 32        # space; cells run up to 255 (Latin-1)
LAST_CHAR = 255


def build(font_path, size):
    font = ImageFont.truetype(font_path, size)
    ascent, descent = font.getmetrics()
    if ascent + descent > CELL_SIZE:
        sys.exit('font size %d does not fit a %d pixel cell' % (size, CELL_SIZE))
    # The text line (ascent + descent) sits in the middle of the cell, so a label centred on its
    # cell is centred on the map.
    top = (CELL_SIZE - (ascent + descent)) // 2
    # One pixel of room on the left for glyphs that start before their origin.
    left = 1

    image = Image.new('L', (IMAGE_SIZE, IMAGE_SIZE), 0)
    draw = ImageDraw.Draw(image)
    columns = IMAGE_SIZE // CELL_SIZE
    widths = bytearray(256)
    for code in range(FIRST_CHAR, LAST_CHAR + 1):
        char = chr(code)
        if unicodedata.category(char) == 'Cc':
            continue  # DEL and the C1 controls stay blank, width 0
        cell = code - FIRST_CHAR
        x = (cell % columns) * CELL_SIZE
        y = (cell // columns) * CELL_SIZE
        # Each glyph is drawn on its own cell-sized image so nothing spills into a neighbour.
        glyph = Image.new('L', (CELL_SIZE, CELL_SIZE), 0)
        ImageDraw.Draw(glyph).text((left, top), char, font=font, fill=255)
        image.paste(glyph, (x, y))
        widths[code] = min(255, max(0, int(round(font.getlength(char)))))
    del draw
    return image, widths


def write_bff(path, image, widths):
    header = bytes([0xBF, 0xF2]) + struct.pack('<iiii', IMAGE_SIZE, IMAGE_SIZE, CELL_SIZE, CELL_SIZE)
    header += bytes([8, FIRST_CHAR])
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as out:
        out.write(header)
        out.write(bytes(widths))
        out.write(image.tobytes())  # 'L' mode: one byte per pixel, rows top to bottom


def main():
    parser = argparse.ArgumentParser(description=__doc__)
    parser.add_argument('--font', default=DEFAULT_FONT)
    parser.add_argument('--size', type=int, default=20)
    parser.add_argument('--out', default=DEFAULT_OUT)
    args = parser.parse_args()
    image, widths = build(args.font, args.size)
    write_bff(args.out, image, widths)
    print('wrote %s (%s, %d px, %dx%d image, %dx%d cells)' % (
        args.out, os.path.basename(args.font), args.size, IMAGE_SIZE, IMAGE_SIZE, CELL_SIZE, CELL_SIZE))


if __name__ == '__main__':
    main()
