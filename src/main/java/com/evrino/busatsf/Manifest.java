package com.evrino.busatsf;

public final class Manifest {
}
