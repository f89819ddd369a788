package com.galrinia.controller;

/**
 * SchemaVersionRepository only reads schema_version: it creates this controller and calls none of
 * its members, so it has none.
 */
public class SchemaVersionController {
}
