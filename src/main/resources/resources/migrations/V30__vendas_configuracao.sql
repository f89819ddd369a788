-- Sales settings that the sales screens read from the company configuration and that no screen
-- sets: the largest quantity one sale line takes at once (empty, the PDV's first item stops; the
-- entity's own zero refuses every item), the column's ceiling until the shop sets its own; and the
-- minutes between refreshes of the dispatch check's list (empty or zero, the screen does not open).
alter table empresa_configuracao alter column venda_quantidade_maxima_lancar set default 99999999999999999.99;
alter table empresa_configuracao alter column venda_tempo_verificar_venda_nao_confirmada set default 1;
update empresa_configuracao set venda_quantidade_maxima_lancar = coalesce(venda_quantidade_maxima_lancar, 99999999999999999.99),
    venda_tempo_verificar_venda_nao_confirmada = coalesce(venda_tempo_verificar_venda_nao_confirmada, 1);
