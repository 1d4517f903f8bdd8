package app.core;

public abstract class BaseOption {
}
