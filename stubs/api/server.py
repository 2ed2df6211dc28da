"""Stand-in for the app's HTTP API, reached as its HTTP proxy: server.py DATA_FILE PORT.
GET {API_URL}hamburguer?eventId=ID answers with that event's menu in DATA_FILE, read anew each time.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        event_id = parse_qs(url.query, keep_blank_values=True).get("eventId", [None])[0]
        with open(sys.argv[1], encoding="utf-8") as data:
            menus = json.load(data)
        if None in map(self.headers.get, ("M_version", "M_language", "M_token", "M_whitelabel")):
            return self.send_error(400)
        if not url.path.endswith("/hamburguer") or event_id not in menus:
            return self.send_error(404)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(menus[event_id]).encode())


ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2])), Handler).serve_forever()
