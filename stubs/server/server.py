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
import threading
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

VIDEO_PLAYS = {}  # video id -> milliseconds played in all
# The player asks for a suggestion's thumbnail under the video's YouTube id.
VIDEO_THUMBS = {v["vid_id"]: v["thumb"] for v in DATA["videos"]}


@route("granth_webservice.php", "AllGranthItems")
def all_granth_items(q):
    """Every granth item: videos name a YouTube id, pdf items a file served from files/."""
    return {"AllGranth": DATA["granth"]}


@route("bd_video_suggest_API.php", "PlayerContent")
def player_content(q):
    """The other videos, ten a page, and whether this email likes the one playing."""
    page = int(q.get("page") or 1)
    others = [{"id": v["id"], "mode": v["owner"], "vid_title": v["title"], "vid_id": v["vid_id"], "description": v["desc"]}
              for v in DATA["videos"] if v["vid_id"] != q.get("vidTitle")]
    liked = is_on("like", q.get("email", ""), q.get("vidTitle", ""))
    return {"UserVideoLike": flag(liked), "Suggestive": others[(page - 1) * 10:page * 10]}


@route("video_like_api.php", "VideoLike")
def video_like(q):
    """Toggles this email's like of the video and answers the new state."""
    return {"videoLike": flag(not toggle("like", q.get("email", ""), q.get("videoId", "")))}


@route("bd_update_video_viewers.php", "VideoPlayes")
def video_playes(q):
    """Adds the play time to the video's total and answers the total."""
    video = q.get("videoId", "")
    VIDEO_PLAYS[video] = VIDEO_PLAYS.get(video, 0) + int(q.get("playTime") or 0)
    return {"videoId": video, "playTime": str(VIDEO_PLAYS[video])}


# Follow, like and notification state, kept for as long as the server runs. Keys: follow (mode, email, id),
# like (email, YouTube id, as VideoLike's videoId), notify (email, event id).
STATE = {"follow": set(), "like": set(), "notify": set()}
STATE_LOCK = threading.Lock()
# Where a parser keeps a file value as sent and nothing adds a prefix, the answer carries the whole URL.
FILE_URL = "http://app.example/ambey/uploads/"


def is_on(kind, *key):
    with STATE_LOCK:
        return key in STATE[kind]


def toggle(kind, *key):
    """Flips one state entry and returns the state from before the flip."""
    with STATE_LOCK:
        before = key in STATE[kind]
        (STATE[kind].discard if before else STATE[kind].add)(key)
        return before


def flag(on):
    return "1" if on else "0"


def compact(body):
    """JSON without spaces: the end-of-list bodies are compared as text by the app."""
    return json.dumps(body, separators=(",", ":"), ensure_ascii=False)


def paged(q, key, rows, size, **extra):
    """One page of rows under key; an empty page gives the list as null, as the app's pagers expect."""
    try:
        page = max(int(q.get("page") or 1), 1)
    except ValueError:
        page = 1
    chunk = rows[(page - 1) * size:page * size]
    return compact(dict({"status": "Success", key: chunk or None}, **extra))


def find(table, row_id):
    return next((row for row in DATA[table] if row["id"] == row_id), None)


def owned(table, owner, owner_id, **match):
    return [row for row in DATA[table] if row["owner"] == owner and row["owner_id"] == owner_id
            and all(row.get(k) == v for k, v in match.items())]


def followers(mode, row):
    with STATE_LOCK:
        return row["followers"] + sum(1 for m, _, i in STATE["follow"] if m == mode and i == row["id"])


def audio_rows(owner, owner_id, id_key, names):
    """The owner's tracks, with the category spelled as that screen's parser compares it. The thumb
    goes as its bare file name: the audio parsers keep it as sent and the grids add SD.image_url_all."""
    rows = []
    for a in owned("audios", owner, owner_id):
        row = {"id": a["id"], id_key: owner_id, "title": a["title"], "thumb": a["thumb"],
               "audio_file": a["file"], "duration": a["duration"], "category": names[a["kind"]],
               "status": "1", "del_status": "0", "date_time": a["date_time"]}
        if a["kind"] == "callertune":
            row.update(zip(("idea", "airtel", "vodafone"), a["codes"]))
        rows.append(row)
    return rows


def wallpaper_rows(owner, owner_id, id_key):
    """The owner's wallpapers; img_file is the bare file name, as Adapter_Guru_wallpaper adds SD.image_url_all."""
    return [{"id": w["id"], id_key: owner_id, "title": w["title"], "is_featured": flag(w["featured"]), "keyorder": str(n),
             "img_file": w["img_file"], "img_mode": "portrait", "category": "wallpaper", "status": "1",
             "del_status": "0", "date_time": w["date_time"]}
            for n, w in enumerate(owned("wallpapers", owner, owner_id, kind="wallpaper"), 1)]


def quote_pages(q, key, owner, owner_id, id_key):
    rows = [{"Id": r["id"], id_key: owner_id, "thumb": r["thumb"]} for r in owned("quotes", owner, owner_id)]
    return paged(q, key, rows, 4, Count=str(len(rows)))


def event_details(q, key):
    """An event's details with the email's notification state (kept by NotificationLike)."""
    event_id = q.get("event_id", "")
    rows = [{"id": e["id"], "title": e["title"], "event_start": e["event_start"], "event_end": e["event_end"],
             "banner": e["banner"], "lineup": e["lineup"], "vanues": e["venue"], "latitude": e["latitude"],
             "longitude": e["longitude"], "others_info": e["others_info"]}
            for e in DATA["events"] if e["id"] == event_id]
    return {"Event_notification": flag(is_on("notify", q.get("email", ""), event_id)), key: rows}


# Fields that a screen reads under another name than data.json keeps them.
SOURCE = {"vid_title": "title", "description": "desc", "audio_file": "file", "god_cat": "cat", "guru_cat": "cat",
          "singer_cat": "cat"}


def rows_of(table, owner, owner_id, id_key, keys, limit=None, **match):
    """The owner's first rows of a table as a screen reads them: the id, the owner's id under id_key
    (if any), then the fields named in keys, in that order ("name=value" gives a fixed value)."""
    rows = []
    for r in owned(table, owner, owner_id, **match)[:limit]:
        row = {"id": r["id"]}
        if id_key:
            row[id_key] = owner_id
        for key in keys.split():
            name, fixed, value = key.partition("=")
            row[name] = value if fixed else r[SOURCE.get(name, name)]
        rows.append(row)
    return rows


def home(q, mode, table, owner_id, thumb_key, **lists):
    """A god's, guru's or singer's home: the email's follow state and the two pictures, then the lists."""
    row = find(table, owner_id) or {"thumb": "", "image_banner": ""}
    return dict({"subcount": flag(is_on("follow", mode, q.get("email", ""), owner_id)),
                 thumb_key: {"thumb": row["thumb"], "image_banner": row["image_banner"]}}, **lists)


def listing(rows):
    """Rows of a god, guru or singer list page."""
    return [{"id": r["id"], "name": r["name"], "mode": "image", "video": "", "desc": r.get("desc", ""),
             "thumb": r["thumb"], "image_banner": r["image_banner"]} for r in rows]


# --- Menu ---
@route("menu_webservice.php", "AllMenuCategory")
def all_menu_category(q):
    menu = DATA["menu"]
    return {"PrivacyPolicy": [{"apps_policy": menu["privacy_policy"]}],
            "AllMenuCategory": [{"id": c["id"], "category": c["category"], "thumb": c["thumb"]} for c in menu["categories"]]}


@route("menu_webservice.php", "MenuList")
def menu_list(q):
    name = q.get("category", "").strip().lower()
    ids = {c["id"] for c in DATA["menu"]["categories"] if c["category"].lower() == name}
    rows = [{"id": i["id"], "mode": i["mode"], "title": i["title"], "contents": i["contents"],
             "description": i["description"], "thumb": i["thumb"]}
            for i in DATA["menu"]["items"] if i["category_id"] in ids]
    return paged(q, "AllMenu", rows, 20)


# --- Gods ---
@route("bd_fev_api.php", "Subscription")
def subscription(q):
    """Follows or unfollows (mode god, guru or singer) for that email; the callers only log the answer."""
    before = toggle("follow", q.get("mode", ""), q.get("email", ""), q.get("subsId", ""))
    return {"status": "Success", "Subscription": flag(not before)}


@route("god_webservice.php", "GodList")
def god_list(q):
    return paged(q, "God", listing(DATA["gods"]), 8)


@route("god_webservice.php", "GodContent")
def god_content(q):
    god_id = q.get("godid", "")
    return home(q, "god", "gods", god_id, "godthumb",
                God_home_video=rows_of("videos", "god", god_id, "god_id", "vid_title desc mode=video vid_id thumb god_cat vid_time", 6),
                God_home_audio=rows_of("audios", "god", god_id, "god_id", "title thumb audio_file duration category=Bhajan", 6,
                                       kind="bhajan"),
                god_home_photo=rows_of("wallpapers", "god", god_id, "god_id", "title img_file", 6, kind="wallpaper"),
                God_home_temple=[{"id": t["id"], "img": t["img"]} for t in DATA["temples"] if t["god_id"] == god_id])


@route("god_webservice.php", "GodAbout")
def god_about(q):
    god = find("gods", q.get("godid", ""))
    if god is None:
        return {"GuruAbout": None}
    return {"GuruAbout": {"0": {"desc": god["desc"]}, "GuruSubsCount": str(followers("god", god)),
                          "GuruVideoCount": str(len(owned("videos", "god", god["id"])))}}


@route("god_webservice.php", "GodQuotes")
def god_quotes(q):
    return quote_pages(q, "GodQuotes", "god", q.get("godid", ""), "god_id")


@route("god_webservice.php", "GodWall")
def god_wall(q):
    return {"Godwallpapers": wallpaper_rows("god", q.get("godid", ""), "god_id")}


@route("god_webservice.php", "GodVideos")
def god_videos(q):
    return {"Godvideo": rows_of("videos", "god", q.get("godid", ""), "god_id",
                                "god_cat mode=video desc vid_title vid_id date_time thumb vid_time")}


@route("god_webservice.php", "GodAudios")
def god_audios(q):
    names = {"bhajan": "Bhajan", "callertune": "Caller Tune", "ringtone": "Ringtone"}
    return {"Godaudio": audio_rows("god", q.get("godid", ""), "god_id", names)}


# --- Gurus ---
@route("gurus_webservice.php", "GurusList")
def gurus_list(q):
    return paged(q, "Gurus", listing(DATA["gurus"]), 8)


@route("gurus_webservice.php", "guruhomeContent")
def guru_home_content(q):
    guru_id = q.get("guruid", "")
    return home(q, "guru", "gurus", guru_id, "guruthumb",
                Guru_home_live=(find("gurus", guru_id) or {"live": []})["live"],
                Guru_home_video=rows_of("videos", "guru", guru_id, "guru_id", "vid_title mode=video description vid_id thumb", 6),
                Guru_home_audio=rows_of("audios", "guru", guru_id, "guru_id", "title thumb audio_file", 6, kind="bhajan"),
                guru_home_photo=rows_of("wallpapers", "guru", guru_id, "guru_id", "img_file", 6, kind="gallery"),
                Guru_home_events=rows_of("events", "guru", guru_id, "guru_id", "title banner"))


# A guru's or singer's texts and links, as the about screens read them.
PROFILE = ("desc1", "desc2", "desc3", "web_link", "facebook_link", "youtube_link", "email", "twitter_link", "phone",
           "google_plus_link")


@route("gurus_webservice.php", "GurusContent")
def gurus_content(q):
    guru = find("gurus", q.get("guruid", ""))
    if guru is None:
        return {"Guru": None}
    return {"Guru": {"0": {k: guru[k] for k in PROFILE}, "GuruSubsCount": str(followers("guru", guru)),
                     "GuruVideoCount": str(len(owned("videos", "guru", guru["id"])))}}


@route("gurus_webservice.php", "GuruVideos")
def guru_videos(q):
    guru_id, email = q.get("guruid", ""), q.get("email", "")
    return {"Guruvideo": [{"id": v["id"], "guru_id": guru_id, "guru_cat": v["cat"], "vid_title": v["title"],
                           "like": flag(is_on("like", email, v["vid_id"])), "mode": "video", "vid_id": v["vid_id"],
                           "thumb": v["thumb"], "description": v["desc"], "vid_time": v["vid_time"],
                           "date_time": v["date_time"]} for v in owned("videos", "guru", guru_id)]}


@route("gurus_webservice.php", "GuruAudios")
def guru_audios(q):
    names = {"bhajan": "bhajan", "callertune": "callertune", "ringtone": "Ringtone"}
    return {"Guruaudio": audio_rows("guru", q.get("guruid", ""), "guru_id", names)}


@route("gurus_webservice.php", "TempleQuotes")
def temple_quotes(q):
    return quote_pages(q, "TempleQuotes", "guru", q.get("templeid", ""), "guru_id")


@route("gurus_webservice.php", "Gurugallery")
def guru_gallery(q):
    return {"Gurugallery": rows_of("wallpapers", "guru", q.get("guruid", ""), None, "title img_file", kind="gallery")}


@route("gurus_webservice.php", "GuruWallpapers")
def guru_wallpapers(q):
    return {"Guruwallpaper": wallpaper_rows("guru", q.get("guruid", ""), "guru_id")}


# --- Singers ---
@route("singers_webservice.php", "SingerList")
def singer_list(q):
    rows = [s for s in DATA["singers"] if q.get("featured") != "y" or s["featured"]]
    return paged(q, "Singers", listing(rows), 8)


@route("singers_webservice.php", "singerhomeContent")
def singer_home_content(q):
    singer_id = q.get("singerid", "")
    return home(q, "singer", "singers", singer_id, "singerhumb",
                Singer_home_video=rows_of("videos", "singer", singer_id, "singer_id",
                                          "vid_title mode=video description vid_id vid_time thumb", 6),
                Singer_home_audio=rows_of("audios", "singer", singer_id, "singer_id", "title duration thumb audio_file", 6,
                                          kind="bhajan"),
                Singer_home_photo=rows_of("wallpapers", "singer", singer_id, "singer_id", "img_file", 6, kind="wallpaper"),
                Singer_home_events=rows_of("events", "singer", singer_id, "singer_id", "title event_start event_end banner"))


@route("singers_webservice.php", "SingerContent")
def singer_content(q):
    singer = find("singers", q.get("singerid", ""))
    if singer is None:
        return {"Singer": None}
    return {"Singer": {"0": {k: singer.get(k, "") for k in PROFILE},
                       "SingerSubsCount": str(followers("singer", singer)),
                       "SingerVideoCount": str(len(owned("videos", "singer", singer["id"])))}}


@route("singers_webservice.php", "SingerVideos")
def singer_videos(q):
    return {"Singer_video": rows_of("videos", "singer", q.get("singerid", ""), "singer_id",
                                    "singer_cat vid_title vid_id description vid_time tags status=1 del_status=0 date_time thumb")}


@route("singers_webservice.php", "SingerAudios")
def singer_audios(q):
    names = {"bhajan": "Bhajan", "callertune": "callertune", "ringtone": "Ringtone"}
    return {"Singer_audio": audio_rows("singer", q.get("singerid", ""), "singer_id", names)}


@route("singers_webservice.php", "GuruEventsList")
def singer_events(q):
    singer_id = q.get("singerid", "")
    return {"events_list": [{"id": e["id"], "title": e["title"], "singer_id": singer_id, "banner": e["banner"]}
                            for e in owned("events", "singer", singer_id)]}


@route("singers_webservice.php", "SingerImage")
def singer_image(q):
    return {"Singer_image": wallpaper_rows("singer", q.get("singerid", ""), "singer_id")}


@route("singers_webservice.php", "FestivalQuotes")
def festival_quotes(q):
    return quote_pages(q, "FestivalQuotes", "singer", q.get("festival_id", ""), "singer_id")


@route("singers_webservice.php", "SingerEventDetails")
def singer_event_details(q):
    return event_details(q, "SingerEventDetails")


@route("video_like_api.php", "NotificationLike")
def notification_like(q):
    """Toggles that email's reminder for the event; answers the state from before the toggle, as both
    event screens read it ("0": we will notify you)."""
    return {"Event_notification": flag(toggle("notify", q.get("email", ""), q.get("EventId", "")))}


# --- Home, guru events and temples ---
@route("home_webservice.php", "HomeContent")
def home_content(q):
    tables = {"god": "gods", "guru": "gurus", "singer": "singers", "temple": "temples"}
    favourites = []
    for fav in DATA["home"]["favourites"]:
        row = find(tables[fav["mode"]], fav["id"])
        favourites.append({"id": row["id"], "mode": fav["mode"], "name": row["name"], "thumb": row.get("thumb", row.get("img")),
                           "image_banner": row["image_banner"]})
    featured = lambda table: [{"id": r["id"], "name": r["name"], "image_banner": r["image_banner"], "thumb": r["thumb"]}
                              for r in DATA[table] if r["featured"]]
    return {
        "Panchang": [{"panchang": DATA["calendar"]["thumb"]}],
        "featuredFavrote": favourites,
        "featuredEvents": [{"id": e["id"], "guru_id": e["owner_id"], "title": e["title"], "type": e["type"], "banner": e["banner"]}
                           for e in DATA["events"] if e["featured"]],
        "NewFeaturedVideo": [{"id": v["id"], "vid_id": v["vid_id"], "vid_title": v["title"], "description": v["desc"],
                              "thumb": v["thumb"]} for v in DATA["videos"] if v["featured"]],
        "featuredGuru": featured("gurus"),
        "featuredGod": featured("gods"),
        "featuredSinger": featured("singers"),
        "featuredMenu": [{"id": c["id"], "category": c["category"], "thumb": c["thumb"]}
                         for c in DATA["menu"]["categories"] if c["featured"]],
        "featurwallpaper": [{"id": w["id"], "title": w["title"], "img_file": w["img_file"]} for w in DATA["wallpapers"] if w["featured"]],
    }


@route("gurus_webservice.php", "GuruEventDetails")
def guru_event_details(q):
    return event_details(q, "GuruEventDetails")


@route("god_webservice.php", "GodTempleInfo")
def god_temple_info(q):
    return {"TempleInfo": [{"id": t["id"], "about": t["about"], "fact": t["fact"], "history": t["history"],
                            "img": FILE_URL + t["img"]} for t in DATA["temples"] if t["id"] == q.get("templeid", "")]}


@route("god_webservice.php", "TempleGallery")
def temple_gallery(q):
    temple = find("temples", q.get("templeid", "")) or {"gallery": []}
    return {"TempleGallery": temple["gallery"]}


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
        name = VIDEO_THUMBS.get(name, name)
        file_path = os.path.join(FILES, name)
        if not name or not os.path.isfile(file_path):
            return self.send(404, b"not found", "text/plain")
        with open(file_path, "rb") as f:
            self.send(200, f.read(), CONTENT_TYPES.get(os.path.splitext(name)[1], "application/octet-stream"))

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        # No connection is kept for a next request, so that a client moved to another proxy port
        # (a test taking the server away) does not reach this server through an old connection.
        self.send_header("Connection", "close")
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        pass


CONTENT_TYPES = {".png": "image/png", ".jpg": "image/jpeg", ".mp3": "audio/mpeg", ".pdf": "application/pdf"}

if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("ready", flush=True)
    server.serve_forever()
