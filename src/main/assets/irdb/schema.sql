-- Infrared code database, built on first use by com.hzy.tvmao.offline.SDKSwitcher.
-- Ids and names marked "enc" in the table files are stored through peace.org.dbutil.SecureStrings.
CREATE TABLE RcFunctions (function_id INTEGER PRIMARY KEY, function_name TEXT);
CREATE TABLE RcCountryFunctions (function_id INTEGER, lang_code TEXT, display_name TEXT);
CREATE TABLE RcCountryBrand (brand_id TEXT, lang_code TEXT, initial TEXT, name TEXT, pinyin TEXT);
CREATE TABLE RcDeviceTypeBrandMap (device_type_id INTEGER, brand_id TEXT, rank INTEGER, country TEXT);
CREATE TABLE RcBrandRemoteMap (device_type_id INTEGER, brand_id TEXT, remote_id TEXT, rank INTEGER, country TEXT);
CREATE TABLE RcRemoteController (remote_id TEXT PRIMARY KEY, frequency INTEGER, type INTEGER, param BLOB);
CREATE TABLE RcRemoteControllerExt (remote_id TEXT, tag INTEGER, value TEXT);
CREATE TABLE RcRemoteKey (remote_key_id INTEGER PRIMARY KEY, remote_id TEXT, function_id INTEGER, format_id TEXT, system_code TEXT, data_code TEXT, pulse_data BLOB);
CREATE TABLE RcRemoteKeyExt (remote_key_id INTEGER, tag INTEGER, value TEXT);
CREATE TABLE RcTestKey (device_type_id INTEGER, entity_id INTEGER, type INTEGER, function_id INTEGER, rank INTEGER);
CREATE TABLE SpServiceProvider (id TEXT PRIMARY KEY, type INTEGER, name TEXT, letter TEXT, pinyin TEXT);
CREATE TABLE SpCityMap (sp_id TEXT, city_id TEXT, rank INTEGER);
CREATE TABLE SpRemoteMap (sp_id TEXT, city_id TEXT, area_id TEXT, remote_id TEXT, rank INTEGER);
CREATE TABLE IPTVRemoteMap (brand_id TEXT, brand_name TEXT, remote_id TEXT);
CREATE TABLE Province (province_id TEXT, province_name TEXT);
CREATE TABLE City (city_id TEXT, city_name TEXT, province_id TEXT);
CREATE TABLE CityArea (area_id TEXT, area_name TEXT, province_id TEXT, city_id TEXT);
CREATE TABLE CountryInternational (lang_code TEXT, country_code TEXT, country_name TEXT);
CREATE INDEX idx_remote_key_remote ON RcRemoteKey (remote_id, function_id);
CREATE INDEX idx_brand_remote ON RcBrandRemoteMap (brand_id, device_type_id);
