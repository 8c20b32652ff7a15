package app

// What app/CameraHolder.java extends and hands out; it reads none of their members.
interface CameraHandle

interface CameraHolderBase

interface CameraHolderExtension

interface CameraHolderSupport
