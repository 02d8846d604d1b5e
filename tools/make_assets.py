#!/usr/bin/env python3
"""Writes the program's placeholder assets (images, animations, data tables, sounds).

Usage: python3 tools/make_assets.py OUT_DIR   (the build writes into target/generated-assets)

The image names are read from the Java sources at run time (UiResourceNames fields, and every
folder + name expression the code builds), the data tables from tools/assets/tables.txt, sizes
from tools/assets/sizes.txt. Prints the names it could not resolve and the names still missing.
Python 3 standard library only.
"""
import os, re, sys, struct, zlib, fnmatch, colorsys

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
SRC = os.path.join(ROOT, 'src', 'main', 'java')

# ---------------------------------------------------------------- Java scan

def java_files():
    for dp, _, fn in os.walk(SRC):
        for f in sorted(fn):
            if f.endswith('.java'):
                yield os.path.join(dp, f)

STR = r'"(?:[^"\\]|\\.)*"'

def strip_comments(s):
    out, i, n = [], 0, len(s)
    while i < n:
        c = s[i]
        if c == '"' or c == "'":
            j = i + 1
            while j < n and s[j] != c:
                j += 2 if s[j] == '\\' else 1
            out.append(s[i:j + 1]); i = j + 1
        elif s.startswith('//', i):
            j = s.find('\n', i); i = n if j < 0 else j
        elif s.startswith('/*', i):
            j = s.find('*/', i + 2); i = n if j < 0 else j + 2
            out.append(' ')
        else:
            out.append(c); i += 1
    return ''.join(out)

def normalize(s):
    """Turns StringBuilder chains and String.valueOf into plain + chains."""
    s = re.sub(r'new\s+StringBuilder\s*\(\s*\)\s*\.\s*append\s*\(', '(', s)
    s = re.sub(r'new\s+StringBuilder\s*\(', '(', s)
    s = re.sub(r'\)\s*\.\s*append\s*\(', ')+(', s)
    s = re.sub(r'\.\s*toString\s*\(\s*\)', '', s)
    s = re.sub(r'String\s*\.\s*valueOf\s*\(', '(', s)
    return s

def unquote(lit):
    return re.sub(r'\\(.)', r'\1', lit[1:-1])

def split_top(expr, sep):
    parts, depth, cur, i = [], 0, [], 0
    while i < len(expr):
        c = expr[i]
        if c == '"':
            m = re.match(STR, expr[i:]); cur.append(m.group(0)); i += len(m.group(0)); continue
        if c in '([{': depth += 1
        elif c in ')]}': depth -= 1
        if c == sep and depth == 0:
            parts.append(''.join(cur)); cur = []
        else:
            cur.append(c)
        i += 1
    parts.append(''.join(cur))
    return [p.strip() for p in parts]

def strip_parens(t):
    """Drops parentheses around the whole term: '((a))' -> 'a', '(a)+(b)' stays."""
    t = t.strip()
    while t.startswith('(') and expr_end(t, 1) == len(t) - 1:
        t = t[1:-1].strip()
    return t

def expr_end(s, i):
    """Index where the expression starting at i ends (, ) ; ? : at depth 0)."""
    depth = 0
    while i < len(s):
        c = s[i]
        if c == '"':
            i += len(re.match(STR, s[i:]).group(0)); continue
        if c in '([{': depth += 1
        elif c in ')]}':
            if depth == 0: return i
            depth -= 1
        elif c in ',;?:' and depth == 0: return i
        i += 1
    return i

class Scan:
    def __init__(self):
        self.files = {}          # path -> normalized text
        self.consts = {}         # 'Class.field' -> value
        self.ui_fields = []      # (field, value) in file order
        self.arrays = {}         # path -> {name: [element exprs]}
        for p in java_files():
            s = normalize(strip_comments(open(p, encoding='utf-8', errors='replace').read()))
            self.files[p] = s
            cls = os.path.basename(p)[:-5]
            for m in re.finditer(r'\bString\s+(\w+)\s*=\s*(' + STR + r')\s*;', s):
                self.consts.setdefault(cls + '.' + m.group(1), unquote(m.group(2)))
                if cls == 'UiResourceNames':
                    self.ui_fields.append((m.group(1), unquote(m.group(2))))
            arrs = {}
            for m in re.finditer(r'\b(\w+)\s*(?:\[\s*\])*\s*=\s*(?:new\s+String\s*(?:\[\s*\])+\s*)?\{', s):
                j = m.end() - 1; depth = 0; k = j
                while k < len(s):
                    if s[k] == '"': k += len(re.match(STR, s[k:]).group(0)); continue
                    depth += s[k] == '{'; depth -= s[k] == '}'
                    if depth == 0: break
                    k += 1
                body = s[j + 1:k].replace('{', ',').replace('}', ',')
                elems = [e for e in split_top(body, ',') if e]
                if elems and all(re.fullmatch(STR + r'|[\w.]+', e) and not re.fullmatch(r'-?\d+\w*', e) for e in elems):
                    arrs.setdefault(m.group(1), []).extend(elems)
            self.arrays[p] = arrs
        for p, s in self.files.items():   # String locals and fields set once from names: folder = UiResourceNames.x
            cls = os.path.basename(p)[:-5]
            for m in re.finditer(r'\bString\s+(\w+)\s*=\s*([\w.]+)\s*;', s):
                v = self.value(m.group(2), p)
                if v and len(v) == 1 and len(re.findall(r'\b' + m.group(1) + r'\s*=[^=]', s)) == 1:
                    self.consts.setdefault(cls + '.' + m.group(1), v[0])

    def value(self, term, path):
        """Alternatives for one term of a + chain: a list of strings, or None when dynamic."""
        t = strip_parens(term)
        if re.fullmatch(STR, t):
            return [unquote(t)]
        if t == 'null':
            return []
        cls = os.path.basename(path)[:-5]
        m = re.fullmatch(r'(?:this\s*\.\s*)?(?:(\w+)\s*\.\s*)?(\w+)', t)
        if m:
            c, f = m.group(1), m.group(2)
            for key in ([c + '.' + f] if c else [cls + '.' + f, 'UiResourceNames.' + f]):
                if key in self.consts:
                    return [self.consts[key]]
            if c and c != 'UiResourceNames' and 'UiResourceNames.' + f in self.consts:
                return [self.consts['UiResourceNames.' + f]]   # holders not yet joined to UiResourceNames
            return None
        m = re.fullmatch(r'(?:this\s*\.\s*)?(\w+)\s*(\[[^\]]*\]\s*)+', t)
        if m and m.group(1) in self.arrays[path]:
            out = []
            for e in self.arrays[path][m.group(1)]:
                v = self.value(e, path)
                if v is None: return None
                out += v
            return out
        return None

    def chain(self, expr, path):
        """(list of concrete names, or None) and a pattern text for dynamic chains."""
        alts, pattern = [''], []
        for term in split_top(expr, '+'):
            v = self.value(term, path)
            if v is None:
                alts = None; pattern.append('{' + ' '.join(strip_parens(term).split()) + '}')
            else:
                if alts is not None:
                    alts = [a + b for a in alts for b in v]
                pattern.append(v[0] if len(v) == 1 else '[' + '|'.join(v) + ']')
        return alts, ''.join(pattern)

    def image_names(self):
        folders = {v for f, v in self.ui_fields if v.endswith('/')}
        names, dynamic = {}, {}
        folder = None
        for f, v in self.ui_fields:          # each name under the folder field that heads its group
            if v.endswith('/'): folder = v
            elif folder and re.fullmatch(r'[\w\-]+', v): names.setdefault(folder + v, 'UiResourceNames.' + f)
        for path, s in self.files.items():
            rel = os.path.relpath(path, SRC)
            # every + chain whose first term is a folder
            for m in re.finditer(r'(?<![\w."])(' + STR + r'|(?:\w+\s*\.\s*)?\w+)\s*\+', s):
                head = self.value(m.group(1), path)
                if head is None and re.fullmatch(r'[A-Z]\w*\s*\.\s*\w*(Folder|Dir|Path|FOLDER|DIR|PATH)', m.group(1)):
                    head = ['?/']                     # a folder field not (yet) held
                if not head or not all(h.endswith('/') for h in head) or head == ['/']:
                    continue
                if not (head[0] in folders or re.fullmatch(r'[a-z0-9_]+/|\?/', head[0])):
                    continue
                end = expr_end(s, m.start())
                expr = s[m.start():end]
                alts, pat = self.chain(expr, path)
                if pat.endswith(('.ani', '.bin', '.mp3', '.ogg')) or pat.startswith(('sound/', 'assets/', 'http')):
                    continue
                if alts is None:
                    dynamic.setdefault(pat, rel)
                else:
                    for a in alts:              # a name given with its .ps ('icon/' + "4-1-1.ps") is made without it
                        if re.fullmatch(r'[\w\-]+/[\w\-]+(\.ps)?', a): names.setdefault(re.sub(r'\.ps$', '', a), rel)
            # first arguments of the image loaders
            for m in re.finditer(r'\b\w+\s*\.\s*(?:getCachedBitmap|loadBitmap)\s*\(', s):
                expr = s[m.end():expr_end(s, m.end())]
                alts, pat = self.chain(expr, path)
                if alts:
                    for a in alts:
                        if re.fullmatch(r'([\w\-]+/)?[\w\-]+(\.png)?', a): names.setdefault(a, rel)
                elif alts is None and re.search(r'\{[A-Z]\w*\.\w+\}', pat):
                    dynamic.setdefault(pat, rel)
            # whole-path literals in a known image folder
            for m in re.finditer(STR, s):
                v = unquote(m.group(0))
                if re.fullmatch(r'[\w\-]+/[\w\-]+', v) and v[:v.index('/') + 1] in folders:
                    names.setdefault(v, rel)
        return names, dynamic

    def sheets(self):
        """Images the code cuts into N cells (x.getWidth() / N, x.getHeight() / N): path -> (cols, rows)."""
        out = {}
        for path, s in self.files.items():
            for m in re.finditer(r'(?:this\s*\.\s*)?(\w+)\s*=\s*(?:\(\s*Bitmap\s*\)\s*)?\w+\s*\.\s*(?:getCachedBitmap|loadBitmap)\s*\(', s):
                expr = s[m.end():expr_end(s, m.end())]
                alts, _ = self.chain(expr, path)
                for d in re.finditer(r'\b' + m.group(1) + r'\s*\.\s*get(Width|Height)\s*\(\s*\)\s*/\s*(\d+)\b', s):
                    n = int(d.group(2))
                    if 3 <= n <= 16:
                        for a in alts or []:
                            c = out.get(a, (1, 1))
                            out[a] = (n, c[1]) if d.group(1) == 'Width' else (c[0], n)
        return out


# ---------------------------------------------------------------- images

def png(w, h, rows, palette):
    """An 8-bit indexed PNG; rows are bytearrays of palette indices, index 0 transparent."""
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    raw = b''.join(b'\0' + bytes(r) for r in rows)
    out = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0))
    out += chunk(b'PLTE', b''.join(struct.pack('BBB', *c) for c in palette))
    out += chunk(b'tRNS', b'\0')
    return out + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')

# 5x7 glyphs: seven rows of five bits each, in hex
FONT = dict(zip('0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-+%/.:', '''
0e11131519110e 040c040404040e 0e11010204081f 1f02040201110e 02060a121f0202 1f101e0101110e 0608101e11110e
1f010204080808 0e11110e11110e 0e11110f01020c 0e1111111f1111 1e11111e11111e 0e11101010110e 1c12111111121c
1f10101e10101f 1f10101e101010 0e11101711110f 1111111f111111 0e04040404040e 0702020202120c 11121418141211
1010101010101f 111b1515111111 11111915131111 0e11111111110e 1e11111e101010 0e11111115120d 1e11111e141211
0f10100e01011e 1f040404040404 1111111111110e 11111111110a04 1111111515150a 11110a040a1111 1111110a040404
1f01020408101f 0000001f000000 0004041f040400 18190204081303 00010204081000 00000000000c0c 000c0c000c0c00
'''.split()))

STATE = {'1': 0, '2': 1, '3': 2, 'a': 0, 'b': 1, 'up': 0, 'down': 1, 'off': 0, 'on': 1, 'normal': 0,
         'pressed': 1, 'press': 1, 'n': 0, 'p': 1, 'sel': 1, 'selected': 1, 'light': 1, 'dark': 1}
KIND = {'button', 'but', 'btn', 'font', 'icon', 'other', 'image', 'img', 'zi', 'bg', 'background'}

def tokens(name):
    return [t for t in re.split(r'[_\-\s]+|(?<=[a-z])(?=[A-Z])|(?<=[A-Za-z])(?=\d)', name) if t]

def label_of(name):
    """A short word from the name: the screen prefix and kind words dropped, state kept."""
    t = tokens(name)
    if len(t) > 1: t = t[1:]
    rest = [x for x in t if x.lower() not in KIND]
    if not rest or all(x.isdigit() for x in rest):
        rest = t
    return ' '.join(rest[-2:]).upper()

def colour_of(name):
    t = tokens(name)
    state = STATE.get(t[-1].lower(), -1) if len(t) > 1 else -1
    base = '_'.join(t[:-1]) if state >= 0 else name
    hsh = zlib.crc32(base.encode())
    hue = (hsh % 360) / 360.0
    light = (0.55, 0.32, 0.42)[state] if state >= 0 else 0.45 + (hsh >> 9) % 20 / 100.0
    def hsl(h, s, l):
        return tuple(int(v * 255) for v in colorsys.hls_to_rgb(h, l, s))
    fill, edge = hsl(hue, 0.6, light), hsl(hue, 0.6, light * 0.5)
    ink = (0, 0, 0) if sum(fill) > 420 else (255, 255, 255)
    return fill, edge, ink

def draw_text(rows, w, h, text, x0, y0, x1, y1, ink=3):
    """Centred in the box, as large as fits (up to 6x); a word too long drops to its last part."""
    text = ''.join(c if c in FONT or c == ' ' else '' for c in text.upper())
    while text:
        n = len(text)
        sc = min((x1 - x0) // (6 * n - 1) if n else 0, (y1 - y0) // 7, 6)
        if sc >= 1: break
        text = text.split(' ', 1)[1] if ' ' in text else text[:-1]
    if not text: return
    tw, th = (6 * len(text) - 1) * sc, 7 * sc
    ox, oy = x0 + (x1 - x0 - tw) // 2, y0 + (y1 - y0 - th) // 2
    for i, c in enumerate(text):
        if c == ' ': continue
        g = FONT[c]
        for r in range(7):
            bits = int(g[2 * r:2 * r + 2], 16)
            for col in range(5):
                if bits & (0x10 >> col):
                    x = ox + (6 * i + col) * sc
                    for yy in range(oy + r * sc, oy + r * sc + sc):
                        rows[yy][x:x + sc] = bytes([ink]) * sc

def paint(name, w, h, cells=(1, 1), round_=False):
    """One solid shape (a framed box, or a disc for round things) with a short word on it; an
    image the code cuts into cells (digit sheets, frame strips) gets a box with a glyph per cell."""
    fill, edge, ink = colour_of(name)
    rows = [bytearray(w) for _ in range(h)]
    nx, ny = cells
    if round_ and cells == (1, 1):
        cx, cy, rx, ry = (w - 1) / 2, (h - 1) / 2, w / 2, h / 2
        for y in range(h):
            d = 1 - ((y - cy) / ry) ** 2
            if d <= 0: continue
            half = rx * d ** 0.5
            a, b = max(0, int(cx - half + 0.5)), min(w, int(cx + half + 0.5) + 1)
            rows[y][a:b] = b'\2' * (b - a)
            if b - a > 4 and 2 <= y < h - 2: rows[y][a + 2:b - 2] = b'\1' * (b - a - 4)
        m = int(min(w, h) * 0.15)
        draw_text(rows, w, h, label_of(name), m, m, w - m, h - m)
        return png(w, h, rows, [(0, 0, 0), fill, edge, ink])
    cw, ch = w // nx, h // ny
    for j in range(ny):
        for i in range(nx):
            xa, ya = i * cw, j * ch
            bw = 2 if min(cw, ch) > 12 else 1
            for y in range(ya, ya + ch):
                rows[y][xa:xa + cw] = b'\2' * cw
                if ya + bw <= y < ya + ch - bw:
                    rows[y][xa + bw:xa + cw - bw] = b'\1' * (cw - 2 * bw)
            if cells == (1, 1):
                text, m = label_of(name), max(2, min(w, h) // 8)
            else:
                text, m = ('0123456789+-'[i] if 10 <= nx <= 12 and ny == 1 else str(j * nx + i + 1)), 1 + bw
            draw_text(rows, w, h, text, xa + m, ya + m, xa + cw - m, ya + ch - m)
    return png(w, h, rows, [(0, 0, 0), fill, edge, ink])

FOLDER_SIZE = {'head': (80, 80), 'icon': (56, 56), 'battlebuficon': (28, 28), 'face': (32, 32),
               'copy': (120, 90), 'map': (800, 480), 'maprole': (96, 128), 'ani': (96, 96), 'num': (56, 44)}
ROUND = {'head', 'face'}

def load_sizes():
    """tools/assets/sizes.txt: 'glob WxH [round] [plain]' lines, first match wins."""
    out = []
    for line in open(os.path.join(HERE, 'assets', 'sizes.txt'), encoding='utf-8'):
        f = line.split('#')[0].split()
        if len(f) >= 2:
            w, h = f[1].split('x')
            out.append((f[0], int(w), int(h), 'round' in f[2:], 'plain' in f[2:]))
    return out

def size_of(path, sizes, cells=(1, 1)):
    """(w, h, round) from sizes.txt, else from the folder and the words of the name."""
    for g, w, h, r, plain in sizes:
        if fnmatch.fnmatchcase(path, g):
            return w, h, r
    folder, name = path.split('/', 1) if '/' in path else ('', path)
    t = {x.lower() for x in tokens(name)}
    if cells != (1, 1):
        cw, ch = (20, 24) if max(cells) >= 10 and cells[1] == 1 else (96, 28)
        return cw * cells[0], ch * cells[1], False
    if folder in FOLDER_SIZE:
        return FOLDER_SIZE[folder] + (folder in ROUND,)
    def has(*ws): return any(x in t for x in ws)
    if has('head', 'touxiang', 'npc', 'avatar'): return 80, 80, True
    if has('background', 'beijing', 'backdrop') and not has('clip', 'small', 'bottom', 'di', 'list', 'item',
                                                            'box', 'dialogbox', 'npcdialogbox', 'tiao', 'bar'):
        return 800, 480, False
    if has('background', 'dialogbox', 'npcdialogbox', 'panel', 'board'): return 400, 240, False
    if has('tiao', 'setiao', 'bar', 'line', 'progress', 'loading', 'xue', 'hp', 'mp', 'exp'): return 200, 16, False
    if has('radio', 'check', 'gou', 'quan', 'point', 'dot'): return 28, 28, True
    if has('arrow', 'jiantou', 'left', 'right'): return 32, 32, False
    if has('icon', 'tubiao'): return 48, 48, False
    if folder.startswith('mainmenu') or name.startswith('mainmenu_button'): return 72, 72, True
    if has('button', 'but', 'btn', 'anniu'): return 120, 44, False
    if has('title', 'biaoti'): return 200, 40, False
    if has('font', 'zi', 'word', 'wenzi', 'label'): return 96, 28, False
    if has('bottom', 'di', 'dital'): return 360, 48, False
    if has('frame', 'kuang', 'box', 'chip', 'clip', 'slot', 'grid', 'ge', 'card', 'ka'): return 80, 80, False
    return 100, 40, False

# ---------------------------------------------------------------- data tables (ResourceReader)

KIND_OF = {'getValue': 'i', 'hasValue': 'i', 'getString': 's', 'getArray': 'a'}
TYPE_OF = {'i': 1, 's': 2, 'a': 5}

def reader_columns(scan):
    """Per table, the column kinds its readers ask for: GameData's reading methods and the model
    class each one fills (the method that takes a ResourceTable)."""
    gd = next(p for p in scan.files if p.endswith(os.sep + 'game' + os.sep + 'GameData.java'))
    s = scan.files[gd]
    by_class = {os.path.basename(p)[:-5]: p for p in scan.files}
    out = {}
    for m in re.finditer(r'"/assets/data/([\w.]+\.bin)"', s):
        start = s.rfind('\n\tpublic ', 0, m.start())
        end = s.find('\n\tpublic ', m.end())
        body = s[start:end if end > 0 else len(s)]
        cols = out.setdefault(m.group(1), {})
        srcs = [body]
        for c in re.findall(r'new\s+([A-Z]\w*)\s*\(\s*\)', body):
            if c != 'ResourceReader' and c in by_class:
                t = scan.files[by_class[c]]
                for lm in re.finditer(r'\(\s*ResourceTable\s+\w+\s*\)\s*\{', t):
                    srcs.append(t[lm.end() - 1:expr_end(t, lm.end() - 1)])
        for src in srcs:
            for g in re.finditer(r'\.\s*(getValue|hasValue|getString|getArray)\s*\(\s*(\d+)\s*\)', src):
                cols.setdefault(int(g.group(2)), set()).add(KIND_OF[g.group(1)])
    return out

def parse_tables():
    """tools/assets/tables.txt: '[file.bin folder:col,col ...]' heads a table; each line below is
    one entry, its columns in order: ints, "strings", [int arrays]. A line may start with @N: its
    entry stands at position N, and the positions before it that have no line hold the entry
    before them (see table_bin)."""
    tables, cur = {}, None
    tok = re.compile(r'\s*(-?\d+|"(?:[^"\\]|\\.)*"|\[[^\]]*\])')
    for line in open(os.path.join(HERE, 'assets', 'tables.txt'), encoding='utf-8'):
        line = line.strip()
        if not line or line.startswith('#'): continue
        if line.startswith('['):
            f = line[1:-1].split()
            cur = tables[f[0]] = {'rows': [], 'images': {}}
            for spec in f[1:]:
                folder, cols = spec.split(':')
                for c in cols.split(','): cur['images'][int(c)] = folder.rstrip('/') + '/'
            continue
        row, pos = [], 0
        at = re.match(r'@(\d+)\s+', line)
        if at:
            if int(at.group(1)) < len(cur['rows']):
                raise SystemExit('tables.txt: position %s is taken: %r' % (at.group(1), line))
            cur['rows'] += [None] * (int(at.group(1)) - len(cur['rows']))
            pos = at.end()
        while pos < len(line):
            m = tok.match(line, pos)
            if not m:
                if line[pos:].strip().startswith('#'): break
                raise SystemExit('tables.txt: cannot read %r' % line[pos:])
            v = m.group(1)
            row.append(int(v) if v[0] in '-0123456789' else unquote(v) if v[0] == '"'
                       else [int(x) for x in re.split(r'[,\s]+', v[1:-1].strip()) if x])
            pos = m.end()
        cur['rows'].append(row)
    return tables

def kind(v):
    return 'i' if isinstance(v, int) else 's' if isinstance(v, str) else 'a'

def table_bin(rows):
    """The form ResourceReader reads: byte column count, a type byte per column, int entry
    count, an int offset per entry (from the end of this header), then the entries. A position
    with no entry of its own (None) gets the offset of the entry before it."""
    kinds = [kind(v) for v in rows[0]]
    body, offsets = b'', []
    for r in rows:
        if r is None:
            offsets.append(offsets[-1]); continue
        offsets.append(len(body))
        for v in r:
            if isinstance(v, int): body += struct.pack('>i', v)
            elif isinstance(v, str):
                b = v.encode('utf-8'); body += struct.pack('>H', len(b)) + b
            else: body += struct.pack('>i%di' % len(v), len(v), *v)
    head = bytes([len(kinds)] + [TYPE_OF[k] for k in kinds]) + struct.pack('>i', len(rows))
    return head + b''.join(struct.pack('>i', o) for o in offsets) + body

def check_table(name, rows, cols):
    """Problems between a table and what its readers ask of it."""
    bad = []
    kinds = [kind(v) for v in rows[0]]
    for i, r in enumerate(rows):
        if r is not None and [kind(v) for v in r] != kinds:
            bad.append('%s: entry %d has other columns than entry 0' % (name, i))
    for c, ks in sorted(cols.items()):
        if c >= len(kinds): bad.append('%s: column %d is read but missing' % (name, c))
        elif kinds[c] not in ks or len(ks) > 1:
            bad.append('%s: column %d is %s, read as %s' % (name, c, kinds[c], '/'.join(sorted(ks))))
    return bad

# ---------------------------------------------------------------- animations, sounds

ANI_SIZE = 96

def ani_bin(image, w=ANI_SIZE, h=ANI_SIZE, frames=4):
    """The form AnimationData reads: a section count, then sections (tag byte, short length):
    pieces (-95), frame layout (-94), sequences (-93), and last the image names (-96). One piece
    (the whole image) centred on the point, one frame,
    one sequence that shows it `frames` times."""
    def sec(tag, data):
        return struct.pack('>bh', tag, len(data)) + data
    pieces = struct.pack('>hb', 1, 1) + struct.pack('>BhhBBB', 0, 0, 0, w, h, 0)
    layout = struct.pack('>hhbhb', 1, 0, 1, 0, 0) + struct.pack('>hhhh', 1, -w // 2, -h // 2, 0) + struct.pack('>h', 0)
    seqs = struct.pack('>hhh', 1, 0, frames) + struct.pack('>h', frames) + bytes(frames)
    b = image.encode('utf-8')
    images = struct.pack('>bH', 1, len(b)) + b
    return bytes([4]) + sec(-95, pieces) + sec(-94, layout) + sec(-93, seqs) + sec(-96, images)

def silent_mp3(frames=8):
    """MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono frames with empty side info: silence."""
    return (b'\xff\xfb\x90\xc4' + bytes(413)) * frames

# ---------------------------------------------------------------- main

def put(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)

def write_image(out, path, data):
    """The program opens path + '.ps': BinReader.restorePng's form of a PNG (the first 16 bytes left
    out, every eighth byte stored 5 lower), or a plain PNG where the code names a '.png'."""
    if path.endswith('.png'):
        return put(os.path.join(out, path), data)
    ps = bytearray(data[16:])
    for i in range(7, len(ps), 8):
        ps[i] = (ps[i] - 5) & 0xff
    put(os.path.join(out, path + '.ps'), bytes(ps))

def main(out):
    scan = Scan()
    names, dynamic = scan.image_names()
    sheets = scan.sheets()
    problems = []
    # data tables
    tables = parse_tables()
    cols = reader_columns(scan)
    extra, anis, sounds = {}, set(), set()
    for t, tab in tables.items():
        put(os.path.join(out, 'data', t), table_bin(tab['rows']))
        problems += check_table(t, tab['rows'], cols.get(t, {}))
        for r in filter(None, tab['rows']):
            for c, v in enumerate(r):
                if isinstance(v, str) and v:
                    if c in tab['images']: extra[tab['images'][c] + v] = t
                    if v.endswith('.ani'): anis.add(v)
                    if v.endswith('.mp3'): sounds.add('sound/' + v)
    problems += ['%s: read by GameData but not in tables.txt' % t for t in cols if t not in tables]
    # animations and sounds named in the code
    for s in scan.files.values():
        for m in re.finditer(STR, s):
            v = unquote(m.group(0))
            if re.fullmatch(r'(assets/ani/)?[\w\-]+\.ani', v): anis.add(v.split('/')[-1])
            if re.fullmatch(r'sound/[\w\-]+\.mp3', v): sounds.add(v)
    for a in sorted(anis):
        img = 'ani/' + a[:-4]
        put(os.path.join(out, 'ani', a), ani_bin(a[:-4]))
        extra[img] = 'animation'
    for snd in sorted(sounds):
        put(os.path.join(out, snd), silent_mp3())
    for line in open(os.path.join(HERE, 'assets', 'runtime.txt'), encoding='utf-8'):
        line = line.split('#')[0].strip()
        m = re.fullmatch(r'(.*)\{(\d+)-(\d+)\}(.*)', line)
        if m:
            for i in range(int(m.group(2)), int(m.group(3)) + 1):
                extra[m.group(1) + str(i) + m.group(4)] = 'runtime.txt'
    # images
    for n, src in extra.items():
        names.setdefault(n, src)
    sizes = load_sizes()
    for n in sorted(names):
        cells = sheets.get(n, (1, 1))
        if any(p and fnmatch.fnmatchcase(n, g) for g, w, h, r, p in sizes): cells = (1, 1)
        w, h, rnd = size_of(n, sizes, cells)
        if cells != (1, 1):
            w, h = w - w % cells[0], h - h % cells[1]
        write_image(out, n, paint(n.split('/')[-1], w, h, cells, rnd))
    # the check: what the code loads that this run could not name
    from_tables = {n.split('/')[0] for n, s in extra.items() if s.endswith(('.bin', '.txt'))}
    for pat, src in sorted(dynamic.items()):
        prefix = pat.split('{')[0]
        if re.search(r'\{[A-Z]\w*\.\w+\}', pat):
            why = 'name field missing'
        elif any(n.startswith(prefix) and re.fullmatch(r'\d+', n[len(prefix):]) for n in names):
            continue                    # numbered names: the ones the code and runtime.txt name exist
        elif pat.split('/')[0] in from_tables and prefix.endswith('/'):
            continue                    # names from the data tables or runtime.txt
        else:
            why = 'built at run time, none made'
        problems.append('missing image %s (%s, %s)' % (pat, why, src))
    report = out.rstrip('/\\') + '-missing.txt'
    put(report, ''.join(p + '\n' for p in problems).encode('utf-8'))
    print('make_assets: %d images, %d tables, %d animations, %d sounds -> %s' % (
        len(names), len(tables), len(anis), len(sounds), out))
    for p in problems[:30]:
        print('make_assets: ' + p)
    if problems:
        print('make_assets: %d problems in all, listed in %s' % (len(problems), report))

if __name__ == '__main__':
    main(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target', 'generated-assets'))
