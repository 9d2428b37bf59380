#!/usr/bin/env python3
"""Stand-in for the app's JSON API server (the real one can't be had), on loopback.

Serves GET /api/getAllCategory, /api/getAllStory/{category_id}, /api/getAllVideo/{category_id}
and /api/getStory/{story_id} from api_data.json beside it, as {"status": ..., "results": [...]},
and /placeholder.png, the one image every entry points at. Run: python3 api_server.py [--port N]
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "api_data.json"), encoding="utf-8") as f:
    DATA = json.load(f)


def find(kind, key, value):
    return [dict(e) for e in DATA[kind] if str(e[key]) == value]


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        parts = self.path.strip("/").split("/")
        if parts == ["placeholder.png"]:
            with open(os.path.join(HERE, "placeholder.png"), "rb") as f:
                return self.send(200, "image/png", f.read())
        if parts == ["api", "getAllCategory"]:
            results = [dict(c, total_story=len(find("videos" if c["type"] == 1 else "stories",
                                                   "category_id", str(c["id"]))))
                       for c in DATA["categories"]]
        elif len(parts) == 3 and parts[:2] == ["api", "getAllStory"]:
            results = find("stories", "category_id", parts[2])
        elif len(parts) == 3 and parts[:2] == ["api", "getAllVideo"]:
            results = find("videos", "category_id", parts[2])
        elif len(parts) == 3 and parts[:2] == ["api", "getStory"]:
            results = find("stories", "id", parts[2])
        else:
            return self.send(404, "text/plain", b"not found")
        image = "http://%s/placeholder.png" % self.headers.get("Host", "localhost")
        for r in results:
            r["image"] = image
        body = json.dumps({"status": bool(results), "results": results})
        self.send(200, "application/json", body.encode("utf-8"))

    def send(self, code, content_type, body):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    port = parser.parse_args().port
    print("API stand-in on http://localhost:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
