/*
 * Keeps the live settings in the public static CONFIG and syncs them with a pretty-printed JSON
 * file under the config folder through Gson. load replaces CONFIG only when the file parses to a
 * non-null object, and writes the current values out through save when no file exists yet. Read
 * and write failures are printed to stderr and leave CONFIG as it was.
 */
package com.example.opticore.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigManager {
    public static OpticoreConfigModel CONFIG = new OpticoreConfigModel();
    private static final Path PATH = Path.of("config", "opticore-manual.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void load() {
        if (Files.exists(PATH)) {
            try (BufferedReader reader = Files.newBufferedReader(PATH)) {
                OpticoreConfigModel loaded = GSON.fromJson(reader, OpticoreConfigModel.class);
                // Gson yields null for an empty file, so this check keeps the defaults instead of
                // setting CONFIG to null.
                if (loaded != null) {
                    CONFIG = loaded;
                }
            } catch (IOException | JsonParseException e) {
                System.err.println("[Opticore] Failed to load config file: " + e.getMessage());
            }
        } else {
            // On first run the file is created from the in-memory defaults.
            save();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            String json = GSON.toJson(CONFIG);
            Files.writeString(PATH, json);
        } catch (IOException e) {
            System.err.println("[Opticore] Failed to save config file: " + e.getMessage());
        }
    }
}
