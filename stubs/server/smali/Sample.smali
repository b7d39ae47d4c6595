# The code of each sample APK that the replacement server serves: smali assembles it into the classes.dex that the
# build adds to every APK (a purge takes only APKs with code).
.class public Lstubserver/sample/Sample;
.super Ljava/lang/Object;

.method public constructor <init>()V
    .registers 1
    invoke-direct {p0}, Ljava/lang/Object;-><init>()V
    return-void
.end method
