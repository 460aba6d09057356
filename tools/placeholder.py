#!/usr/bin/env python3
"""Development helper: writes a plain placeholder image, one solid shape, for each drawable name given
that res/ lacks: res/drawable/NAME.png. Usage: tools/placeholder.py NAME[:RRGGBB] ...
Without a colour, one is derived from the name, so different names get different colours."""
import os, sys, zlib, struct, hashlib
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
def png(w, h, rgb):
    row = b'\x00' + bytes(rgb) * w
    raw = row * h
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
for arg in sys.argv[1:]:
    name, _, col = arg.partition(':')
    d = os.path.join(ROOT, 'res', 'drawable')
    if any(os.path.exists(os.path.join(d, name + e)) for e in ('.png', '.xml', '.jpg', '.9.png')):
        continue
    if col:
        rgb = bytes.fromhex(col)
    else:
        h = hashlib.md5(name.encode()).digest()
        rgb = bytes(64 + b % 160 for b in h[:3])
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, name + '.png'), 'wb').write(png(32, 32, rgb))
