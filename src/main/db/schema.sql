-- Schema of the show database (db/show.<locale>.sqlite in the assets), read by the SQL string
-- resources in src/main/res/values/sql.xml. Dates are 'yyyy-MM-dd HH:mm:ss' in show time, days
-- 'yyyy-MM-dd'; booleans are INTEGER 1/0.

-- Android's locale table, so the copied file opens without being rewritten.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');

-- Revision of the show data: one row; the updater replaces it with each revision it applies.
CREATE TABLE synced_revision (
    id INTEGER NOT NULL
);

CREATE TABLE edition (
    id INTEGER PRIMARY KEY,
    code TEXT NOT NULL,
    name TEXT NOT NULL,
    loginprovider TEXT NOT NULL,          -- 'AutoUserAuthProvider' = automatic login
    utcoffset INTEGER NOT NULL DEFAULT 0, -- hours from UTC of the show's clock
    suggestion_range INTEGER,             -- "near me" range in floorplan units
    paid_session_warning TEXT             -- shown when a paid session is added to the agenda
);

-- Map data: a floorplan is a map file set (floorplan.<foreignid>.compile, lp.<foreignid>.compile).
CREATE TABLE floorplan (
    foreignid TEXT PRIMARY KEY,
    name TEXT NOT NULL,
    width INTEGER NOT NULL,
    height INTEGER NOT NULL
);

CREATE TABLE hall (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    floorplan TEXT NOT NULL REFERENCES floorplan (foreignid)
);

-- Every clickable zone of a floorplan; foreignid is the shape id in the floorplan files.
CREATE TABLE geozone (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    foreignid TEXT NOT NULL UNIQUE,
    objecttype TEXT NOT NULL,             -- 'Booth' or 'Room'
    hall_id INTEGER NOT NULL REFERENCES hall (id),
    floorplan TEXT NOT NULL REFERENCES floorplan (foreignid)
);

CREATE TABLE booth (
    id INTEGER PRIMARY KEY,
    number TEXT NOT NULL,
    geozone_id INTEGER NOT NULL UNIQUE REFERENCES geozone (id)
);

-- Where each geozone sits on its floorplan (its way-finding point, the centre of the
-- zone), in floorplan units; the near-me lists mark their items by the distance to the user.
CREATE TABLE geozone_position (
    geozone_id INTEGER PRIMARY KEY REFERENCES geozone (id),
    x REAL NOT NULL,
    y REAL NOT NULL
);

CREATE TABLE file_resource (
    id INTEGER PRIMARY KEY,
    filename TEXT NOT NULL UNIQUE,
    lookupkey TEXT NOT NULL,              -- its first 4 characters name the server folders
    full_path TEXT NOT NULL               -- server folder of the file, e.g. 'a/1/b/2/'
);

CREATE TABLE category (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);

CREATE TABLE exhibitor (
    id INTEGER PRIMARY KEY,
    foreignid TEXT NOT NULL UNIQUE,
    name TEXT NOT NULL,
    description TEXT,
    website TEXT,
    featured INTEGER NOT NULL DEFAULT 0,
    flag_1 INTEGER NOT NULL DEFAULT 0,
    flag_2 INTEGER NOT NULL DEFAULT 0,
    flag_3 INTEGER NOT NULL DEFAULT 0,
    flag_4 INTEGER NOT NULL DEFAULT 0,
    color TEXT,                           -- booth colour on the map, 'RRGGBB'
    logo_file_id INTEGER REFERENCES file_resource (id)
);

CREATE TABLE exhibitor_booth (
    exhibitor_id INTEGER NOT NULL REFERENCES exhibitor (id),
    booth_id INTEGER NOT NULL REFERENCES booth (id),
    main INTEGER NOT NULL DEFAULT 1,      -- 1 = the booth holder, 0 = co-exhibitor
    PRIMARY KEY (exhibitor_id, booth_id)
);

CREATE TABLE exhibitor_category (
    exhibitor_id INTEGER NOT NULL REFERENCES exhibitor (id),
    category_id INTEGER NOT NULL REFERENCES category (id),
    PRIMARY KEY (exhibitor_id, category_id)
);

CREATE TABLE product (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    description TEXT,
    exhibitor_id INTEGER NOT NULL REFERENCES exhibitor (id),
    category_id INTEGER REFERENCES category (id),
    featured INTEGER NOT NULL DEFAULT 0,
    flag_1 INTEGER NOT NULL DEFAULT 0,
    flag_2 INTEGER NOT NULL DEFAULT 0,
    flag_3 INTEGER NOT NULL DEFAULT 0,
    image_file_id INTEGER REFERENCES file_resource (id)
);

CREATE TABLE session (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    description TEXT,
    geozone_id INTEGER REFERENCES geozone (id),
    starttime TEXT NOT NULL,
    endtime TEXT NOT NULL,
    free INTEGER NOT NULL DEFAULT 1,
    featured INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE speaker (
    id INTEGER PRIMARY KEY,
    title TEXT,
    first_name TEXT NOT NULL,
    last_name TEXT NOT NULL,
    job_title TEXT,
    employer_name TEXT,
    biography TEXT
);

CREATE TABLE session_speaker (
    session_id INTEGER NOT NULL REFERENCES session (id),
    speaker_id INTEGER NOT NULL REFERENCES speaker (id),
    PRIMARY KEY (session_id, speaker_id)
);

CREATE TABLE article (
    id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    author_name TEXT,
    publication_time TEXT NOT NULL,
    content TEXT
);

-- Advertising. A promo slot code starts with its kind: 'exclusive' (banner), 'feature'
-- (featured listing), 'full_page_ad'; display_frequency is the percentage of page views that
-- show a full page ad of the slot.
CREATE TABLE promo_slot (
    id INTEGER PRIMARY KEY,
    code TEXT NOT NULL,
    category_id INTEGER REFERENCES category (id),
    display_frequency INTEGER NOT NULL DEFAULT 100
);

CREATE TABLE purchased_promo (
    id INTEGER PRIMARY KEY,
    promo_slot_id INTEGER NOT NULL REFERENCES promo_slot (id),
    exhibitor_id INTEGER NOT NULL REFERENCES exhibitor (id),
    display_weight INTEGER NOT NULL DEFAULT 1,
    smart_action TEXT                     -- e.g. 'exhibitordetail/1'; NULL opens the exhibitor
);

-- Multi-resolution ad images: one row per size and orientation.
CREATE TABLE purchased_promo_image (
    id INTEGER PRIMARY KEY,
    purchased_promo_id INTEGER NOT NULL REFERENCES purchased_promo (id),
    filename TEXT NOT NULL,
    lookupkey TEXT NOT NULL,
    width INTEGER NOT NULL,
    height INTEGER NOT NULL,
    type TEXT NOT NULL                    -- 'portrait' or 'landscape'
);

-- Single-resolution ad images: one file per purchased promo.
CREATE TABLE purchased_promo_file (
    id INTEGER PRIMARY KEY,
    purchased_promo_id INTEGER NOT NULL REFERENCES purchased_promo (id),
    filename TEXT NOT NULL,
    lookupkey TEXT NOT NULL
);

-- Registration survey (demographic questions); the answers of the logged-in registration are
-- stored at login.
CREATE TABLE demog_question (
    id INTEGER PRIMARY KEY,
    label TEXT NOT NULL
);

CREATE TABLE demog_answer (
    id INTEGER PRIMARY KEY,
    question_id INTEGER NOT NULL REFERENCES demog_question (id),
    label TEXT NOT NULL
);

CREATE TABLE registration_demog_answer (
    registration_id TEXT NOT NULL,
    answer_id INTEGER NOT NULL,
    PRIMARY KEY (registration_id, answer_id)
);

-- User data (shortlist, notes, agenda, searches, read articles), one row per entity, keyed by
-- sherpa_key. class_type/group_type: flag_ex/shortlist (pl_bool = visited), text_ex/note,
-- scheduled or scheduled_ex/agenda (pl_int = request status), text/search, flag_ex/read.
-- Sync: dirty = 1 until the server has the row; timestamp = the server's timestamp of the row.
CREATE TABLE user_data (
    sherpa_key TEXT PRIMARY KEY,
    user_id TEXT,
    class_type TEXT NOT NULL,
    group_type TEXT NOT NULL,
    target_type TEXT,
    target_id INTEGER,
    pl_int INTEGER,
    pl_bool INTEGER,
    pl_dt1 TEXT,
    pl_dt2 TEXT,
    pl_str1 TEXT,
    pl_str2 TEXT,
    pl_str3 TEXT,
    update_time TEXT,
    dirty INTEGER NOT NULL DEFAULT 1,
    timestamp INTEGER
);

CREATE INDEX user_data_target ON user_data (target_id, target_type, class_type, group_type);
CREATE INDEX session_day ON session (starttime);
