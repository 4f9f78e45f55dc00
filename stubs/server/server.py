#!/usr/bin/env python3
"""Stand-in for the app's backend, the PHP web services under SD.common + "/API/...".

The app reaches it as an HTTP proxy (http.proxyHost / http.proxyPort), so every http URL it asks
for lands here whatever its host. Requests are routed on the path from "API/" on; each answer is
built from the tables in data.json, with follow, like and notification state kept per email and
id in memory. Every other path is served from files/ by file name.

Usage: server.py PORT
"""
import calendar
import datetime
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

ROUTES = {}


def route(script, action):
    def register(handler):
        ROUTES[(script, action)] = handler
        return handler
    return register


@route("calendar_webservice.php", "AllCalendar")
def all_calendar(q):
    """One entry per day of the current month, day 1 first."""
    table = DATA["calendar"]
    today = datetime.date.today()
    days = calendar.monthrange(today.year, today.month)[1]
    entries = []
    for day in range(1, days + 1):
        date = datetime.date(today.year, today.month, day)
        sunrise = table["sunrise"][day % len(table["sunrise"])]
        entries.append({
            "id": str(day),
            "schedule_date": date.isoformat(),
            "tithi": table["tithis"][(day - 1) % len(table["tithis"])],
            "Sunrise": sunrise,
            "Sunset": table["sunset"][day % len(table["sunset"])],
            "Moonrise": table["moonrise"][day % len(table["moonrise"])],
            "Moonset": table["moonset"][day % len(table["moonset"])],
            "Shaka_Samvat": table["shaka_samvat"],
            "Vikram_Samvat": table["vikram_samvat"],
            "Nakshatra": table["nakshatras"][(day - 1) % len(table["nakshatras"])],
            "Yoga": table["yogas"][(day - 1) % len(table["yogas"])],
            "Sunsign": table["sunsign"],
            "Moonsign": table["moonsigns"][(day - 1) // 3 % len(table["moonsigns"])],
            "Festival_title": table["festivals"].get(str(day), ""),
            "holiday": table["holidays"].get(str(day), ""),
            "Thumb": table["thumb"],
        })
    return {"AllCalendar": entries}


# --- Granth and the video player ---

VIDEO_LIKES = set()  # (email, YouTube id) pairs that are liked
VIDEO_PLAYS = {}  # video id -> milliseconds played in all


@route("granth_webservice.php", "AllGranthItems")
def all_granth_items(q):
    """Every granth item: videos name a YouTube id, pdf items a file served from files/."""
    return {"AllGranth": DATA["granth"]}


@route("bd_video_suggest_API.php", "PlayerContent")
def player_content(q):
    """The other videos, ten a page, and whether this email likes the one playing."""
    page = int(q.get("page") or 1)
    others = [v for v in DATA["videos"] if v["vid_id"] != q.get("vidTitle")]
    liked = (q.get("email", ""), q.get("vidTitle", "")) in VIDEO_LIKES
    return {"UserVideoLike": "1" if liked else "0", "Suggestive": others[(page - 1) * 10:page * 10]}


@route("video_like_api.php", "VideoLike")
def video_like(q):
    """Toggles this email's like of the video and answers the new state."""
    key = (q.get("email", ""), q.get("videoId", ""))
    if key in VIDEO_LIKES:
        VIDEO_LIKES.remove(key)
    else:
        VIDEO_LIKES.add(key)
    return {"videoLike": "1" if key in VIDEO_LIKES else "0"}


@route("bd_update_video_viewers.php", "VideoPlayes")
def video_playes(q):
    """Adds the play time to the video's total and answers the total."""
    video = q.get("videoId", "")
    VIDEO_PLAYS[video] = VIDEO_PLAYS.get(video, 0) + int(q.get("playTime") or 0)
    return {"videoId": video, "playTime": str(VIDEO_PLAYS[video])}


# --- Menu ---


# --- Gods ---


# --- Gurus ---


# --- Singers ---


# --- Home, guru events and temples ---


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        url = urlsplit(self.path)
        path = re.sub("/+", "/", url.path)
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        if "API/" in path:
            script = path[path.index("API/") + 4:]
            handler = ROUTES.get((script, query.get("action", "")))
            if handler is None:
                return self.send(404, b"{}", "application/json; charset=utf-8")
            body = handler(query)
            if not isinstance(body, str):
                body = json.dumps(body, ensure_ascii=False)
            return self.send(200, body.encode("utf-8"), "application/json; charset=utf-8")
        name = os.path.basename(path)
        file_path = os.path.join(FILES, name)
        if not name or not os.path.isfile(file_path):
            return self.send(404, b"not found", "text/plain")
        with open(file_path, "rb") as f:
            self.send(200, f.read(), CONTENT_TYPES.get(os.path.splitext(name)[1], "application/octet-stream"))

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        pass


CONTENT_TYPES = {".png": "image/png", ".jpg": "image/jpeg", ".mp3": "audio/mpeg", ".pdf": "application/pdf"}

if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("ready", flush=True)
    server.serve_forever()
