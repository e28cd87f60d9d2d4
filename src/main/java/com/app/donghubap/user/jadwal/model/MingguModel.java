package com.app.donghubap.user.jadwal.model;

/**
 * No fields of its own; it parses exactly like JadwalModel.
 */
public class MingguModel extends JadwalModel {
}
