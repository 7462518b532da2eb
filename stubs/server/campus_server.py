#!/usr/bin/env python3
"""Stand-in for the campus platform server, which can't be had here (README).

Serves the two calls the app makes, on 127.0.0.1 at the port given (default 8080), under any path prefix:
  POST .../login  {account, password: the app's SHA-256 hex digest of it, ver, client}
                  -> 0 and data {token}; 1 without account or password; 7101 wrong account or password;
                     7102 account disabled
  POST .../baby   {token, card} -> 0 and data: that card's baby with its teachers; 1002 unknown token;
                     2001 unknown card
  GET  .../head.png -> a placeholder head picture
Accounts and babies come from campus.json beside this file; tokens live as long as the process.
Answers are JSON: {"code": ..., "msg": ..., "data": ...}.
"""
import hashlib
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "campus.json"), encoding="utf-8") as f:
    DATA = json.load(f)
TOKENS = {}


def login(body):
    account, password = body.get("account"), body.get("password")
    if not account or not password:
        return 1, "请求参数错误", None
    user = next((u for u in DATA["accounts"] if u["account"] == account), None)
    if user is None or hashlib.sha256(user["password"].encode()).hexdigest() != password:
        return 7101, "用户名或密码错误", None
    if not user["enabled"]:
        return 7102, "账号已停用", None
    token = secrets.token_hex(16)
    TOKENS[token] = account
    return 0, "ok", {"token": token}


def baby(body, base):
    if body.get("token") not in TOKENS:
        return 1002, "token已失效", None
    found = next((b for b in DATA["babies"] if b["card"] == body.get("card")), None)
    if found is None:
        return 2001, "卡号不存在", None
    found = json.loads(json.dumps(found))
    for person in [found] + found.get("teachers", []):
        if person.get("headUrl"):
            person["headUrl"] = base + person["headUrl"]
    return 0, "ok", found


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, kind="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path.endswith("/head.png"):
            with open(os.path.join(HERE, "head.png"), "rb") as f:
                self.answer(200, f.read(), "image/png")
        else:
            self.answer(404, b"{}")

    def do_POST(self):
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            body = {}
        prefix, _, call = self.path.rpartition("/")
        if call == "login":
            code, msg, data = login(body)
        elif call == "baby":
            code, msg, data = baby(body, "http://%s%s/" % (self.headers["Host"], prefix))
        else:
            return self.answer(404, b"{}")
        self.answer(200, json.dumps({"code": code, "msg": msg, "data": data}, ensure_ascii=False).encode())


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("campus server stand-in on http://127.0.0.1:%d/api/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
