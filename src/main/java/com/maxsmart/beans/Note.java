/*
 * Plain holder of one note row, filled through its setters and read by the notes screen; bookid
 * can be set but has no getter.
 */
package com.maxsmart.beans;

/**
 * 笔记: one row of tb_note.
 */
public class Note {
	private int id;
	private String bookid;
	private String title;
	private String content;
	/**
	 * The date is kept as text and shown exactly as stored, with no parsing or formatting.
	 */
	private String date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
