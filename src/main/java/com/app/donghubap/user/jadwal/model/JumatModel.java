package com.app.donghubap.user.jadwal.model;

/**
 * Adds nothing to JadwalModel; only the type marks the day.
 */
public class JumatModel extends JadwalModel {
}
