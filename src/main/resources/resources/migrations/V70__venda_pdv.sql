-- The restaurant-mode PDV lays its category buttons out in this many columns, and nothing writes
-- it: the two columns of the screen's own design.
alter table empresa_configuracao alter column venda_pdv_colunas_categoria set default 2;
update empresa_configuracao set venda_pdv_colunas_categoria = 2 where coalesce(venda_pdv_colunas_categoria, 0) = 0;
