module galvalor.com/goflow

go 1.26.8

tool golang.org/x/mobile/cmd/gobind

require (
	github.com/google/uuid v1.6.0
	golang.org/x/mod v0.44.0
)

require (
	golang.org/x/mobile v0.0.0-20261011034528-197770444867 // indirect
	golang.org/x/sync v0.25.0 // indirect
	golang.org/x/tools v0.53.0 // indirect
)
