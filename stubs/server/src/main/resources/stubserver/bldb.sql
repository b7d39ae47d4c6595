-- The blacklist database that the replacement server (stubserver.StubServer) serves as the version check's "bldb"
-- file. Made with: sqlite3 bldb.db < bldb.sql (black_list_version must equal settings.bldb.version in catalogue.json).
-- black_list.md5 = md5("uu" + package + "safe"); code = the version code it holds for, type 1 = every version.
-- sensitive_list.md5 = md5(package).
PRAGMA page_size = 512;
CREATE TABLE black_list (md5 TEXT, code INTEGER, type INTEGER);
CREATE TABLE sensitive_list (md5 TEXT);
CREATE TABLE black_list_version (version INTEGER);
-- org.sample.photoshare, version 7
INSERT INTO black_list VALUES ('fd7bd42f95cc2b404d54249207b12dfe', 7, 0);
-- org.sample.chat
INSERT INTO sensitive_list VALUES ('72e1b933ecb8b9f7ac956227ae96fd22');
INSERT INTO black_list_version VALUES (2);
