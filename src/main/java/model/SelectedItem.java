package model;

/** The item a selection picked, as SelectionListener hands it on. */
public class SelectedItem {
}
