package ui

// Marker interface without members.
interface Contract
