-- Sample show SHOW2027: 2027-03-16 and 2027-03-17, two floorplans (hall1, hall2).

INSERT INTO android_metadata (locale) VALUES ('en_US');

INSERT INTO synced_revision (id) VALUES (1);

INSERT INTO edition (id, code, name, loginprovider, utcoffset, suggestion_range, paid_session_warning) VALUES
    (1, 'SHOW2027', 'Sample Trade Show 2027', 'AutoUserAuthProvider', 0, 150,
     'This session requires a paid ticket.');

INSERT INTO floorplan (foreignid, name, width, height) VALUES
    ('hall1', 'Hall 1', 1000, 600),
    ('hall2', 'Hall 2', 1000, 600);

INSERT INTO hall (id, name, floorplan) VALUES
    (1, 'Hall 1', 'hall1'),
    (2, 'Hall 2', 'hall2');

INSERT INTO geozone (id, name, foreignid, objecttype, hall_id, floorplan) VALUES
    (1, 'A10', 'booth_A10', 'Booth', 1, 'hall1'),
    (2, 'A12', 'booth_A12', 'Booth', 1, 'hall1'),
    (3, 'A14', 'booth_A14', 'Booth', 1, 'hall1'),
    (4, 'A16', 'booth_A16', 'Booth', 1, 'hall1'),
    (5, 'A18', 'booth_A18', 'Booth', 1, 'hall1'),
    (6, 'B10', 'booth_B10', 'Booth', 1, 'hall1'),
    (7, 'C10', 'booth_C10', 'Booth', 2, 'hall2'),
    (8, 'C12', 'booth_C12', 'Booth', 2, 'hall2'),
    (9, 'C14', 'booth_C14', 'Booth', 2, 'hall2'),
    (10, 'D10', 'booth_D10', 'Booth', 2, 'hall2'),
    (11, 'Room 1', 'room_R1', 'Room', 1, 'hall1'),
    (12, 'Room 2', 'room_R2', 'Room', 2, 'hall2');

-- The centres of the zones of stubs/floorplan/show-floorplans.json.
INSERT INTO geozone_position (geozone_id, x, y) VALUES
    (1, 150, 150),
    (2, 300, 150),
    (3, 450, 150),
    (4, 600, 150),
    (5, 750, 150),
    (6, 175, 450),
    (7, 250, 150),
    (8, 400, 150),
    (9, 550, 150),
    (10, 775, 175),
    (11, 650, 475),
    (12, 400, 475);

INSERT INTO booth (id, number, geozone_id) VALUES
    (1, 'A10', 1),
    (2, 'A12', 2),
    (3, 'A14', 3),
    (4, 'A16', 4),
    (5, 'A18', 5),
    (6, 'B10', 6),
    (7, 'C10', 7),
    (8, 'C12', 8),
    (9, 'C14', 9),
    (10, 'D10', 10);

INSERT INTO file_resource (id, filename, lookupkey, full_path) VALUES
    (1, 'acme_logo.png', 'a1b2c3d4', 'a/1/b/2/'),
    (2, 'cobalt_logo.png', 'c3d4e5f6', 'c/3/d/4/'),
    (3, 'helios_logo.png', 'e5f6a7b8', 'e/5/f/6/'),
    (4, 'picker_arm.png', 'b7c8d9e0', 'b/7/c/8/'),
    (5, 'lens_kit.png', 'd9e0f1a2', 'd/9/e/0/'),
    (6, 'show_map.png', 'f1a2b3c4', 'f/1/a/2/');

INSERT INTO category (id, name) VALUES
    (1, 'Automation'),
    (2, 'Food and Packaging'),
    (3, 'Health');

INSERT INTO exhibitor (id, foreignid, name, description, website, featured, flag_1, flag_2, flag_3, flag_4, color, logo_file_id) VALUES
    (1, 'EX1001', 'Acme Robotics', 'Industrial robots and grippers.', 'http://127.0.0.1:8765/exhibitors/acme', 1, 1, 0, 0, 0, 'FF8800', 1),
    (2, 'EX1002', 'Blue Harbor Foods', 'Seafood processing lines.', NULL, 0, 0, 1, 0, 0, NULL, NULL),
    (3, 'EX1003', 'Cobalt Software', 'Warehouse management software.', NULL, 0, 0, 0, 1, 0, NULL, 2),
    (4, 'EX1004', 'Delta Medical', 'Sterilisation equipment.', NULL, 0, 0, 0, 0, 1, NULL, NULL),
    (5, 'EX1005', 'Evergreen Energy', 'Solar power for factories.', NULL, 0, 0, 0, 0, 0, NULL, NULL),
    (6, 'EX1006', 'Fjord Textiles', 'Technical fabrics.', NULL, 0, 0, 0, 0, 0, NULL, NULL),
    (7, 'EX1007', 'Granite Tools', 'Hand and power tools.', NULL, 0, 1, 0, 0, 0, NULL, NULL),
    (8, 'EX1008', 'Helios Optics', 'Lenses and cameras for inspection.', NULL, 1, 0, 0, 0, 0, '3366CC', 3);

-- Booth C12 stays empty; D10 is shared by Granite Tools (co-exhibitor) and Helios Optics.
INSERT INTO exhibitor_booth (exhibitor_id, booth_id, main) VALUES
    (1, 1, 1),
    (2, 2, 1),
    (3, 3, 1),
    (4, 4, 1),
    (5, 5, 1),
    (6, 6, 1),
    (7, 7, 1),
    (7, 10, 0),
    (8, 9, 1),
    (8, 10, 1);

INSERT INTO exhibitor_category (exhibitor_id, category_id) VALUES
    (1, 1), (3, 1), (7, 1), (2, 2), (6, 2), (4, 3), (8, 3), (5, 1);

INSERT INTO product (id, name, description, exhibitor_id, category_id, featured, flag_1, flag_2, flag_3, image_file_id) VALUES
    (1, 'PickerArm 3000', 'Six-axis picking arm.', 1, 1, 1, 1, 0, 0, 4),
    (2, 'Gripper Kit', 'Soft grippers for fragile goods.', 1, 1, 0, 0, 1, 0, NULL),
    (3, 'StockPilot', 'Warehouse management suite.', 3, 1, 0, 0, 0, 1, NULL),
    (4, 'FreshSeal Line', 'Vacuum packaging line.', 2, 2, 0, 0, 0, 0, NULL),
    (5, 'SteriBox', 'Tabletop autoclave.', 4, 3, 0, 0, 0, 0, NULL),
    (6, 'Inspection Lens Kit', 'Telecentric lenses.', 8, 3, 1, 0, 0, 0, 5);

INSERT INTO session (id, name, description, geozone_id, starttime, endtime, free, featured) VALUES
    (1, 'Opening Keynote', 'Welcome and trends of the year.', 11, '2027-03-16 09:00:00', '2027-03-16 10:00:00', 1, 1),
    (2, 'Robotics in Logistics', 'Case studies from three warehouses.', 11, '2027-03-16 10:30:00', '2027-03-16 11:30:00', 1, 0),
    (3, 'Hands-on Workshop: Sensors', 'Bring a laptop. Ticket required.', 12, '2027-03-16 14:00:00', '2027-03-16 16:00:00', 0, 0),
    (4, 'Sustainable Packaging', 'Less plastic, same shelf life.', 12, '2027-03-17 09:30:00', '2027-03-17 10:30:00', 1, 0),
    (5, 'Medical Devices Panel', 'Regulation and design.', 11, '2027-03-17 11:00:00', '2027-03-17 12:00:00', 1, 0),
    (6, 'Closing Session', 'Awards and farewell.', 11, '2027-03-17 16:00:00', '2027-03-17 17:00:00', 1, 0);

INSERT INTO speaker (id, title, first_name, last_name, job_title, employer_name, biography) VALUES
    (1, 'Dr', 'Alice', 'Martin', 'Chief Technology Officer', 'Acme Robotics', 'Builds robots since 2005.'),
    (2, 'Mr', 'Bruno', 'Keller', 'Logistics Director', 'Cobalt Software', 'Runs three warehouses.'),
    (3, 'Ms', 'Chloe', 'Nguyen', 'Packaging Engineer', 'Blue Harbor Foods', 'Designs recyclable packs.'),
    (4, 'Prof', 'David', 'Okafor', 'Professor of Biomedical Engineering', 'City University', 'Chairs the device panel.');

INSERT INTO session_speaker (session_id, speaker_id) VALUES
    (1, 1), (2, 1), (2, 2), (3, 1), (4, 3), (5, 4), (6, 2);

INSERT INTO article (id, title, author_name, publication_time, content) VALUES
    (1, 'Welcome to the Sample Trade Show 2027', 'Show Team', '2027-03-01 09:00:00', 'Two days, two halls, eight exhibitors.'),
    (2, 'Getting to the venue', 'Show Team', '2027-03-05 12:00:00', 'Hall 1 and Hall 2 are joined by a walkway.'),
    (3, 'Workshop tickets on sale', 'Events Desk', '2027-03-10 15:30:00', 'Sensors workshop seats are limited.'),
    (4, 'Day 2 highlights', 'Show Team', '2027-03-16 18:00:00', 'Packaging and medical devices.');

-- Advertising: a home banner, a category banner and featured listing, full page ads on the home
-- page and for category 1; 'fullPageAdCategoryPromoSlotId' is the page slot of category pages.
INSERT INTO promo_slot (id, code, category_id, display_frequency) VALUES
    (1, 'exclusive_home', NULL, 100),
    (2, 'exclusive_category_1', 1, 100),
    (3, 'feature_category_1', 1, 100),
    (4, 'full_page_ad_home', NULL, 50),
    (5, 'full_page_ad_category_1', 1, 100),
    (6, 'fullPageAdCategoryPromoSlotId', NULL, 100);

INSERT INTO purchased_promo (id, promo_slot_id, exhibitor_id, display_weight, smart_action) VALUES
    (1, 1, 1, 2, NULL),
    (2, 1, 8, 1, 'exhibitordetail/8'),
    (3, 2, 3, 1, NULL),
    (4, 3, 7, 1, NULL),
    (5, 4, 5, 1, 'exhibitordetail/1'),
    (6, 5, 6, 1, NULL);

INSERT INTO purchased_promo_image (id, purchased_promo_id, filename, lookupkey, width, height, type) VALUES
    (1, 1, 'banner_acme_480.png', '0a1b2c3d', 480, 75, 'portrait'),
    (2, 1, 'banner_acme_720.png', '1b2c3d4e', 720, 112, 'landscape'),
    (3, 2, 'banner_helios_480.png', '2c3d4e5f', 480, 75, 'portrait'),
    (4, 3, 'banner_cobalt_480.png', '3d4e5f6a', 480, 75, 'portrait'),
    (5, 4, 'banner_granite_480.png', '4e5f6a7b', 480, 75, 'portrait'),
    (6, 5, 'fpa_acme_portrait.png', '5f6a7b8c', 480, 800, 'portrait'),
    (7, 5, 'fpa_acme_landscape.png', '6a7b8c9d', 800, 480, 'landscape'),
    (8, 6, 'fpa_cobalt_portrait.png', '7b8c9d0e', 480, 800, 'portrait'),
    (9, 6, 'fpa_cobalt_landscape.png', '8c9d0e1f', 800, 480, 'landscape');

-- The welcome page's full page ads (slot 7, shown on every visit): two ads weighted 3:1,
-- with images for portrait and landscape screens of several sizes.
INSERT INTO promo_slot (id, code, category_id, display_frequency) VALUES
    (7, 'full_page_ad_welcome', NULL, 100);

INSERT INTO purchased_promo (id, promo_slot_id, exhibitor_id, display_weight, smart_action) VALUES
    (7, 7, 7, 3, NULL),
    (8, 7, 8, 1, 'exhibitordetail/4');

INSERT INTO purchased_promo_image (id, purchased_promo_id, filename, lookupkey, width, height, type) VALUES
    (10, 7, 'fpa_harbor_portrait_small.png', '9a0b1c2d', 320, 480, 'portrait'),
    (11, 7, 'fpa_harbor_portrait.png', 'ab1c2d3e', 480, 800, 'portrait'),
    (12, 7, 'fpa_harbor_landscape.png', 'bc2d3e4f', 800, 480, 'landscape'),
    (13, 8, 'fpa_delta_portrait.png', 'cd3e4f5a', 480, 800, 'portrait'),
    (14, 8, 'fpa_delta_landscape.png', 'de4f5a6b', 800, 480, 'landscape');

INSERT INTO purchased_promo_file (id, purchased_promo_id, filename, lookupkey) VALUES
    (1, 1, 'banner_acme.png', '9d0e1f2a'),
    (2, 2, 'banner_helios.png', 'ae1f2a3b'),
    (3, 3, 'banner_cobalt.png', 'bf2a3b4c'),
    (4, 4, 'banner_granite.png', 'c03b4c5d'),
    (5, 5, 'fpa_acme.png', 'd14c5d6e'),
    (6, 6, 'fpa_cobalt.png', 'e25d6e7f');

INSERT INTO demog_question (id, label) VALUES
    (1, 'Your industry'),
    (2, 'Your role');

INSERT INTO demog_answer (id, question_id, label) VALUES
    (1, 1, 'Manufacturing'),
    (2, 1, 'Food'),
    (3, 1, 'Healthcare'),
    (4, 2, 'Buyer'),
    (5, 2, 'Engineer');

INSERT INTO registration_demog_answer (registration_id, answer_id) VALUES
    ('R1001', 1),
    ('R1001', 4);

-- User data of the sample user 'U1001'. Rows the server has are dirty = 0 with its timestamp;
-- the note and the meeting request wait for the next sync (dirty = 1).
INSERT INTO user_data (sherpa_key, user_id, class_type, group_type, target_type, target_id, pl_int, pl_bool, pl_dt1, pl_dt2, pl_str1, pl_str2, pl_str3, update_time, dirty, timestamp) VALUES
    ('SLex0001', 'U1001', 'flag_ex', 'shortlist', 'exhibitor', 1, NULL, 0, NULL, NULL, 'regular', NULL, NULL, '2026-12-02 10:00:00', 0, 1796212801),
    ('SLex0003', 'U1001', 'flag_ex', 'shortlist', 'exhibitor', 3, NULL, 1, NULL, NULL, 'regular', NULL, NULL, '2026-12-02 10:01:00', 0, 1796212801),
    ('SLex0008', 'U1001', 'flag_ex', 'shortlist', 'exhibitor', 8, NULL, 0, NULL, NULL, 'by qr scan', NULL, NULL, '2026-12-02 10:02:00', 0, 1796212802),
    ('SLpr0001', 'U1001', 'flag_ex', 'shortlist', 'product', 1, NULL, 0, NULL, NULL, 'regular', NULL, NULL, '2026-12-02 10:03:00', 0, 1796212802),
    ('SLse0001', 'U1001', 'flag_ex', 'shortlist', 'session', 1, NULL, 0, NULL, NULL, 'regular', NULL, NULL, '2026-12-02 10:04:00', 0, 1796212802),
    ('NTex0001', 'U1001', 'text_ex', 'note', 'exhibitor', 1, NULL, NULL, '2026-12-03 08:30:00', NULL, 'Ask about the gripper price.', NULL, NULL, '2026-12-03 08:30:00', 1, NULL),
    ('AGse0001', 'U1001', 'scheduled_ex', 'agenda', 'session', 1, 0, NULL, '2027-03-16 09:00:00', '2027-03-16 10:00:00', 'Opening Keynote', 'Room 1', '', '2026-12-02 11:00:00', 0, 1796212803),
    ('AGex0002', 'U1001', 'scheduled', 'agenda', 'exhibitor', 2, 0, NULL, '2027-03-16 11:00:00', '2027-03-16 11:30:00', 'Meet Blue Harbor Foods', 'A12', 'Bring samples.', '2026-12-02 11:05:00', 0, 1796212803),
    ('AGot0001', 'U1001', 'scheduled', 'agenda', NULL, NULL, 0, NULL, '2027-03-17 12:30:00', '2027-03-17 13:30:00', 'Lunch with the team', 'Food court', '', '2026-12-02 11:10:00', 0, 1796212803),
    ('AGrq0004', 'U1001', 'scheduled_ex', 'agenda', 'exhibitor', 4, 2, NULL, '2027-03-17 14:00:00', '2027-03-17 14:30:00', 'Meeting request', 'A16', 'Demo of SteriBox.', '2026-12-03 09:00:00', 1, NULL),
    ('SRch0001', 'U1001', 'text', 'search', '', NULL, NULL, NULL, '2026-12-02 09:00:00', NULL, 'robot', NULL, NULL, '2026-12-02 09:00:00', 0, 1796212801),
    ('RDar0001', 'U1001', 'flag_ex', 'read', 'article', 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '2026-12-02 09:10:00', 0, 1796212801);
