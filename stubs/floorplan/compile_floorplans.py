#!/usr/bin/env python3
# Stands in for the maker's floorplan compiler, which is not part of this code. From the readable
# description show-floorplans.json it writes the three binary files the app reads from its release
# folder (copied there from assets/floorplans/ on first start):
#   linker.compile            FloorplanLinkerSerializer   floorplan names and warps
#   lp.<floorplan>.compile    LatticesPointsDeserializer  way-finding lattice
#   floorplan.<floorplan>.compile  ShapesSerializer       shapes, labels and icons drawn by the map
# All three are Java serialization streams (java.io.ObjectOutputStream): primitives in block data,
# strings as String objects, every array as a short length followed by its elements.
# Label widths are measured with the map font (map_font.bff, made by make_font.py), so make the font
# first. Python 3 standard library only.
# Usage: compile_floorplans.py [description.json] [--db data.sql]
import argparse
import hashlib
import json
import math
import os
import re
import struct
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
DEFAULT_DESCRIPTION = os.path.join(HERE, 'show-floorplans.json')
DEFAULT_DB = os.path.normpath(os.path.join(HERE, '..', '..', 'src', 'main', 'db', 'data.sql'))

# com.syrivel.infrastructure.android.view.map.utils.ColorType
COLOUR_TYPES = {'normal': 0, 'empty': 1, 'featured': 2}
CUSTOM_COLOUR = 3


class ObjectStream:
    """The subset of java.io.ObjectOutputStream the readers need."""
    MAX_BLOCK = 1024

    def __init__(self):
        self.out = bytearray(b'\xac\xed\x00\x05')  # STREAM_MAGIC, STREAM_VERSION
        self.block = bytearray()

    def _flush_block(self):
        data = self.block
        for start in range(0, len(data), self.MAX_BLOCK):
            chunk = data[start:start + self.MAX_BLOCK]
            if len(chunk) <= 255:
                self.out += bytes([0x77, len(chunk)])  # TC_BLOCKDATA
            else:
                self.out += b'\x7a' + struct.pack('>i', len(chunk))  # TC_BLOCKDATALONG
            self.out += chunk
        self.block = bytearray()

    def short(self, value):
        self.block += struct.pack('>h', value)

    def int(self, value):
        value &= 0xFFFFFFFF
        self.block += struct.pack('>I', value)

    def float(self, value):
        self.block += struct.pack('>f', value)

    def byte(self, value):
        self.block += struct.pack('>b', value)

    def boolean(self, value):
        self.block += b'\x01' if value else b'\x00'

    def string(self, value):
        self._flush_block()
        data = modified_utf8(value)
        if len(data) <= 0xFFFF:
            self.out += b'\x74' + struct.pack('>H', len(data)) + data  # TC_STRING
        else:
            self.out += b'\x7c' + struct.pack('>q', len(data)) + data  # TC_LONGSTRING

    def array(self, values, write):
        self.short(checked_length(values))
        for value in values:
            write(value)

    def bytes(self):
        self._flush_block()
        return bytes(self.out)


def modified_utf8(text):
    out = bytearray()
    for unit in struct.unpack('>%dH' % (len(text.encode('utf-16-be')) // 2), text.encode('utf-16-be')):
        if 0 < unit < 0x80:
            out.append(unit)
        elif unit < 0x800:
            out += bytes([0xC0 | (unit >> 6), 0x80 | (unit & 0x3F)])
        else:
            out += bytes([0xE0 | (unit >> 12), 0x80 | ((unit >> 6) & 0x3F), 0x80 | (unit & 0x3F)])
    return bytes(out)


def checked_length(values):
    if len(values) > 32767:
        sys.exit('array of %d elements: the readers take at most 32767' % len(values))
    return len(values)


class BffFont:
    """Advance widths and cell height of a BFF font, as GLText lays text out."""

    def __init__(self, path):
        with open(path, 'rb') as f:
            data = f.read(20 + 256)
        if data[0] != 0xBF or data[1] != 0xF2:
            sys.exit('%s is not a BFF font' % path)
        self.image_width, self.image_height, self.cell_width, self.cell_height = struct.unpack('<iiii', data[2:18])
        self.first_char = data[19]
        self.widths = data[20:20 + 256]
        columns = self.image_width // self.cell_width
        self.cell_count = columns * (self.image_height // self.cell_height)

    def text_width(self, text):
        # GLText skips characters the image has no cell for.
        width = 0
        for char in text:
            code = ord(char)
            if code < 256 and 0 <= code - self.first_char < self.cell_count:
                width += self.widths[code]
        return width


# ---- geometry -------------------------------------------------------------------------------

def inside(x, y, rect, margin=0.0):
    left, top, right, bottom = rect
    return left - margin <= x <= right + margin and top - margin <= y <= bottom + margin


def segment_crosses(p, q, rect):
    """True when the segment p-q passes through the open interior of rect (Liang-Barsky)."""
    left, top, right, bottom = rect
    x0, y0 = p
    dx, dy = q[0] - x0, q[1] - y0
    t0, t1 = 0.0, 1.0
    for edge_p, edge_q in ((-dx, x0 - left), (dx, right - x0), (-dy, y0 - top), (dy, bottom - y0)):
        if edge_p == 0:
            if edge_q <= 0:
                return False
        else:
            t = edge_q / edge_p
            if edge_p < 0:
                t0 = max(t0, t)
            else:
                t1 = min(t1, t)
    if t0 >= t1:
        return False
    mx, my = x0 + dx * (t0 + t1) / 2, y0 + dy * (t0 + t1) / 2
    return left < mx < right and top < my < bottom


def distance_to_rect(x, y, rect):
    left, top, right, bottom = rect
    dx = max(left - x, 0, x - right)
    dy = max(top - y, 0, y - bottom)
    return math.hypot(dx, dy)


# ---- lattice ---------------------------------------------------------------------------------

def build_lattice(plan, warp_ends):
    lattice = plan['lattice']
    step = lattice['step']
    ox, oy = lattice['origin']
    clearance = lattice['clearance']
    bias = float(lattice.get('bias', 1.0))
    rects = [zone['rect'] for zone in plan['zones']]

    points = []  # [x, y, booth id]
    grid = {}
    row = 0
    y = oy
    while y < plan['height']:
        column = 0
        x = ox
        while x < plan['width']:
            if not any(inside(x, y, rect, clearance) for rect in rects):
                grid[(column, row)] = len(points)
                points.append([x, y, ''])
            column += 1
            x = ox + column * step
        row += 1
        y = oy + row * step
    grid_count = len(points)

    links = [set() for _ in points]

    def clear(p, q, skip=None):
        return not any(segment_crosses(p, q, rect) for i, rect in enumerate(rects) if i != skip)

    def link(a, b):
        links[a].add(b)
        links[b].add(a)

    for (column, row), index in grid.items():
        for dc, dr in ((1, 0), (0, 1), (1, 1), (1, -1)):
            other = grid.get((column + dc, row + dr))
            if other is not None and clear(points[index][:2], points[other][:2]):
                link(index, other)

    def attach(index, reach, skip=None, to_rect=None):
        x, y = points[index][:2]
        for other in range(grid_count):
            gx, gy = points[other][:2]
            near = distance_to_rect(gx, gy, to_rect) if to_rect else math.hypot(gx - x, gy - y)
            if near <= reach and clear((x, y), (gx, gy), skip):
                link(index, other)
        if not links[index]:
            sys.exit('%s: point %s reaches no walkable lattice point' % (plan['name'], points[index]))

    for end in warp_ends:
        existing = [i for i, p in enumerate(points) if p[0] == end['x'] and p[1] == end['y']]
        if existing:
            continue
        if any(inside(end['x'], end['y'], rect) for rect in rects):
            sys.exit('%s: warp %s lies in a zone' % (plan['name'], end))
        points.append([end['x'], end['y'], ''])
        links.append(set())
        attach(len(points) - 1, lattice['warp_reach'])

    for zone_index, zone in enumerate(plan['zones']):
        rect = zone['rect']
        x, y = zone.get('point', [(rect[0] + rect[2]) / 2.0, (rect[1] + rect[3]) / 2.0])
        points.append([x, y, zone['id']])
        links.append(set())
        attach(len(points) - 1, lattice['zone_reach'], skip=zone_index, to_rect=rect)

    check_connected(plan['name'], points, links)
    connected = [sorted(neighbours) for neighbours in links]
    return points, [bias] * len(points), connected


def check_connected(name, points, links):
    seen = {0}
    todo = [0]
    while todo:
        for other in links[todo.pop()]:
            if other not in seen:
                seen.add(other)
                todo.append(other)
    lost = [points[i] for i in range(len(points)) if i not in seen]
    if lost:
        sys.exit('%s: lattice points not reachable from the others: %s' % (name, lost))


def write_lattice(points, bias, connected):
    stream = ObjectStream()
    stream.array([p[0] for p in points], stream.float)
    stream.array([p[1] for p in points], stream.float)
    stream.array(bias, stream.float)
    stream.array([p[2] for p in points], stream.string)
    stream.short(checked_length(connected))
    for neighbours in connected:
        stream.array(neighbours, stream.short)
    return stream.bytes()


# ---- shapes ----------------------------------------------------------------------------------

def parse_colour(zone):
    colour = zone.get('colour', 'normal')
    if colour in COLOUR_TYPES:
        return COLOUR_TYPES[colour], 0
    if re.fullmatch(r'#[0-9A-Fa-f]{6}', colour):
        return CUSTOM_COLOUR, 0xFF000000 | int(colour[1:], 16)
    sys.exit('zone %s: colour %r is not normal, empty, featured or #RRGGBB' % (zone['id'], colour))


def layout_labels(zone, font, text):
    """Per label: pixel width and height at text scale 1, and the zoom above which it shows."""
    left, top, right, bottom = zone['rect']
    width, height = right - left, bottom - top
    padding = text['padding']
    line = font.cell_height
    widths, heights, scales = [], [], []
    scale = 0.0
    for i, label in enumerate(zone['labels']):
        label_width = font.text_width(label)
        # Zoom (pixels per map unit) at which this label and the ones before it fit the shape.
        block_height = line + i * line * text['height_correction']
        scale = max(scale, (label_width + 2 * padding) / width, (block_height + 2 * padding) / height)
        widths.append(label_width)
        heights.append(line)
        scales.append(round(scale, 4))
    return widths, heights, scales


def write_shapes(plan, font, text):
    zones = plan['zones']
    stream = ObjectStream()
    stream.short(plan['height'])
    stream.short(plan['width'])
    stream.short(len(zones))

    layouts = [layout_labels(zone, font, text) for zone in zones]
    stream.short(len(zones))
    for widths, heights, scales in layouts:
        stream.array(scales, stream.float)                                   # minScales
    stream.array([6] * len(zones), stream.short)                             # indicesCount
    stream.short(len(zones))
    for zone in zones:
        stream.array(zone['labels'], stream.string)                          # titles
    # Label anchors are relative to the shape's top left corner: its centre.
    stream.array([(z['rect'][2] - z['rect'][0]) / 2.0 for z in zones], stream.float)
    stream.array([(z['rect'][3] - z['rect'][1]) / 2.0 for z in zones], stream.float)
    stream.short(len(zones))
    for widths, heights, scales in layouts:
        stream.array(heights, stream.short)                                  # textsHeight
    stream.short(len(zones))
    for widths, heights, scales in layouts:
        stream.array(widths, stream.short)                                   # textsWidth
    stream.short(len(zones))
    for widths, heights, scales in layouts:
        stream.array([0.0] * len(widths), stream.float)                      # textsXOffset
    stream.short(len(zones))
    for widths, heights, scales in layouts:
        stream.array([float(h) for h in heights], stream.float)              # textsYOffset: line height
    stream.short(len(zones))
    for widths, heights, scales in layouts:
        stream.array([False] * len(widths), stream.boolean)                  # textScalePos

    stream.array([float(z['rect'][1]) for z in zones], stream.float)         # boundsTop
    stream.array([float(z['rect'][3]) for z in zones], stream.float)         # boundsBottom
    stream.array([float(z['rect'][0]) for z in zones], stream.float)         # boundsLeft
    stream.array([float(z['rect'][2]) for z in zones], stream.float)         # boundsRight

    colours = [parse_colour(zone) for zone in zones]
    stream.array([c[1] for c in colours], stream.int)                        # shapeColor
    stream.array([z['id'] for z in zones], stream.string)                    # foreignIDs
    stream.array([c[0] for c in colours], stream.byte)                       # shapesColorType

    # One filled rectangle per zone: four 2D vertices, two triangles.
    stream.short(len(zones))
    for zone in zones:
        left, top, right, bottom = [float(v) for v in zone['rect']]
        stream.array([left, top, right, top, right, bottom, left, bottom], stream.float)
    stream.short(len(zones))
    for zone in zones:
        stream.array([0, 1, 2, 0, 2, 3], stream.short)

    icons = plan.get('icons', [])
    stream.short(checked_length(icons))
    stream.array([float(i['x']) for i in icons], stream.float)
    stream.array([float(i['y']) for i in icons], stream.float)
    stream.array([i['type'] for i in icons], stream.short)
    stream.array([i.get('subtype', 0) for i in icons], stream.short)
    return stream.bytes()


# ---- linker ----------------------------------------------------------------------------------

def warp_table(description):
    names = [plan['name'] for plan in description['floorplans']]
    ends, sources, destinations = [], [], []
    for warp in description['warps']:
        indices = []
        for end in warp['ends']:
            if end['floorplan'] not in names:
                sys.exit('warp %s: unknown floorplan %s' % (warp['name'], end['floorplan']))
            indices.append(len(ends))
            ends.append(end)
        # Ends are linked in order (first to second, ...); two_way adds the way back.
        for a, b in zip(indices, indices[1:]):
            sources.append(a)
            destinations.append(b)
            if warp.get('two_way', True):
                sources.append(b)
                destinations.append(a)
    return names, ends, sources, destinations


def write_linker(names, ends, sources, destinations):
    stream = ObjectStream()
    stream.array(names, stream.string)
    stream.array([float(e['x']) for e in ends], stream.float)
    stream.array([float(e['y']) for e in ends], stream.float)
    stream.array([names.index(e['floorplan']) for e in ends], stream.byte)
    stream.array(sources, stream.short)
    stream.array(destinations, stream.short)
    return stream.bytes()


# ---- checks against the show database ---------------------------------------------------------

def check_description(description):
    seen = set()
    for plan in description['floorplans']:
        for zone in plan['zones']:
            left, top, right, bottom = zone['rect']
            if zone['id'] in seen:
                sys.exit('zone %s given twice' % zone['id'])
            seen.add(zone['id'])
            if not (0 <= left < right <= plan['width'] and 0 <= top < bottom <= plan['height']):
                sys.exit('zone %s lies outside %s' % (zone['id'], plan['name']))
            # CompiledTextPolygon reads the last label's zoom on high density screens.
            if not zone['labels']:
                sys.exit('zone %s needs at least one label' % zone['id'])


def check_database(description, sql_path):
    """The floorplan sizes and the geozones of data.sql must match the description."""
    sql = open(sql_path, encoding='utf-8').read()
    floorplans = dict((fid, (int(w), int(h))) for fid, w, h in
                      re.findall(r"\('([^']+)',\s*'[^']*',\s*(\d+),\s*(\d+)\)", section(sql, 'floorplan')))
    geozones = dict((fid, plan) for fid, plan in
                    re.findall(r"\(\d+,\s*'[^']*',\s*'([^']+)',\s*'[^']*',\s*\d+,\s*'([^']+)'\)",
                               section(sql, 'geozone')))
    problems = []
    for plan in description['floorplans']:
        size = floorplans.get(plan['name'])
        if size != (plan['width'], plan['height']):
            problems.append('floorplan %s: database size %s' % (plan['name'], size))
        for zone in plan['zones']:
            if geozones.get(zone['id']) != plan['name']:
                problems.append('zone %s: database floorplan %s' % (zone['id'], geozones.get(zone['id'])))
    described = set(z['id'] for p in description['floorplans'] for z in p['zones'])
    for fid in sorted(set(geozones) - described):
        problems.append('geozone %s of the database has no zone' % fid)
    if problems:
        sys.exit('description and %s disagree:\n  %s' % (sql_path, '\n  '.join(problems)))


def section(sql, table):
    match = re.search(r'INSERT INTO %s\b.*?;' % table, sql, re.S)
    return match.group(0) if match else ''


# ---- main ------------------------------------------------------------------------------------

def main():
    parser = argparse.ArgumentParser(description='Writes the floorplan files of the app.')
    parser.add_argument('description', nargs='?', default=DEFAULT_DESCRIPTION)
    parser.add_argument('--db', default=DEFAULT_DB, help='data.sql to check against ("" to skip)')
    args = parser.parse_args()

    with open(args.description, encoding='utf-8') as f:
        description = json.load(f)
    base = os.path.dirname(os.path.abspath(args.description))
    out_dir = os.path.normpath(os.path.join(base, description['output_dir']))
    font = BffFont(os.path.normpath(os.path.join(base, description['font'])))

    check_description(description)
    if args.db:
        check_database(description, args.db)

    names, ends, sources, destinations = warp_table(description)
    files = {description['linker_file']: write_linker(names, ends, sources, destinations)}
    for plan in description['floorplans']:
        plan_ends = [e for e in ends if e['floorplan'] == plan['name']]
        points, bias, connected = build_lattice(plan, plan_ends)
        files['lp.%s.compile' % plan['name']] = write_lattice(points, bias, connected)
        files['floorplan.%s.compile' % plan['name']] = write_shapes(plan, font, description['text'])
        print('%s: %d shapes, %d lattice points, %d links, %d icons' % (
            plan['name'], len(plan['zones']), len(points), sum(len(c) for c in connected) // 2,
            len(plan.get('icons', []))))

    os.makedirs(out_dir, exist_ok=True)
    print('wrote to %s (assets index lines below):' % out_dir)
    for name in sorted(files):
        with open(os.path.join(out_dir, name), 'wb') as f:
            f.write(files[name])
        print('%s:%s' % (name, hashlib.sha1(files[name]).hexdigest()))


if __name__ == '__main__':
    main()
