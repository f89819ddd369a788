-- The numbers of the company configuration that the code reads as counts, sizes, limits, days and
-- rates, and that no screen writes, at their plainest working value (empty, each stops its job).
-- Copies printed of the receipt and of the delivery order: one.
alter table empresa_configuracao alter column quantidade_impressao_cupom set default 1;
alter table empresa_configuracao alter column delivery_quantidade_impressao set default 1;
update empresa_configuracao set quantidade_impressao_cupom = 1 where quantidade_impressao_cupom is null;
update empresa_configuracao set delivery_quantidade_impressao = 1 where delivery_quantidade_impressao is null;
-- The PDV tables screen: 12 tables a row, as the screen's own grid, and 12 numbered tables when
-- the tables are not registered; the last 50 items ordered at the tables; the waiter's fee, 10%.
alter table empresa_configuracao alter column venda_mesa_quantidade_mesa_por_linha set default 12;
alter table empresa_configuracao alter column venda_mesa_quantidade_mesa set default 12;
alter table empresa_configuracao alter column venda_pdv_comanda_limte_registros_lancados_mesa set default 50;
alter table empresa_configuracao alter column venda_comanda_taxa_garcom set default 10;
update empresa_configuracao set venda_mesa_quantidade_mesa_por_linha = 12 where venda_mesa_quantidade_mesa_por_linha is null;
update empresa_configuracao set venda_mesa_quantidade_mesa = 12 where venda_mesa_quantidade_mesa is null;
update empresa_configuracao set venda_pdv_comanda_limte_registros_lancados_mesa = 50 where venda_pdv_comanda_limte_registros_lancados_mesa is null;
update empresa_configuracao set venda_comanda_taxa_garcom = 10 where venda_comanda_taxa_garcom is null;
-- The prism board: 0 for the prisms a row, their count and their font size, which the board reads
-- as its own layout (10 a row, 300 prisms, size 14); it is refreshed every 5 minutes when that is on.
alter table empresa_configuracao alter column ordem_servico_quantidade_prisma_exibir_por_linha set default 0;
alter table empresa_configuracao alter column ordem_servico_quantidade_prisma_exibir set default 0;
alter table empresa_configuracao alter column ordem_servico_tamanho_fonte_prisma set default 0;
alter table empresa_configuracao alter column ordem_servico_minutos_atualizar_prisma set default 5;
update empresa_configuracao set ordem_servico_quantidade_prisma_exibir_por_linha = 0 where ordem_servico_quantidade_prisma_exibir_por_linha is null;
update empresa_configuracao set ordem_servico_quantidade_prisma_exibir = 0 where ordem_servico_quantidade_prisma_exibir is null;
update empresa_configuracao set ordem_servico_tamanho_fonte_prisma = 0 where ordem_servico_tamanho_fonte_prisma is null;
update empresa_configuracao set ordem_servico_minutos_atualizar_prisma = 5 where ordem_servico_minutos_atualizar_prisma is null;
-- A quote is valid for 15 days; the payment shortcut tiles are 50 pixels high (a 36-pixel icon and
-- its border); a PIX charge is awaited for 3600 seconds, the lifetime the charges are created with.
alter table empresa_configuracao alter column venda_orcamento_dias_aguardo set default 15;
alter table empresa_configuracao alter column altura_pagamento_atalho set default 50;
alter table empresa_configuracao alter column integracao_pix_tempo_aguardar set default 3600;
update empresa_configuracao set venda_orcamento_dias_aguardo = 15 where venda_orcamento_dias_aguardo is null;
update empresa_configuracao set altura_pagamento_atalho = 50 where altura_pagamento_atalho is null;
update empresa_configuracao set integracao_pix_tempo_aguardar = 3600 where integracao_pix_tempo_aguardar is null;
-- Limits behind their switches: the NFC-e issued at every hour up to 23; a cash register open for
-- more than 24 hours offered to close; the cash before a withdrawal is asked at the column's
-- ceiling; the last 100 entry notes listed; 20 Cosmos queries a day (the collector's batch) and 20
-- Loja Integrada requests before a pause of 1 minute.
alter table empresa_configuracao alter column hora_limite_emissao_de_nota_fiscal_pdv set default 23;
alter table empresa_configuracao alter column caixa_horas_fechar_caixa_automatico set default 24;
alter table empresa_configuracao alter column caixa_pdv_valor_limite_sangria set default 99999999999999999.99;
alter table empresa_configuracao alter column nota_fiscal_entrada_consultar_xml_ultimas set default 100;
alter table empresa_configuracao alter column cosmo_api_limite_consultas_diaria set default 20;
alter table empresa_configuracao alter column loja_integrada_quantidade_requisicao_por_minuto set default 20;
alter table empresa_configuracao alter column loja_integrada_minutos_aguardar_pos_requisicao set default 1;
update empresa_configuracao set hora_limite_emissao_de_nota_fiscal_pdv = 23 where hora_limite_emissao_de_nota_fiscal_pdv is null;
update empresa_configuracao set caixa_horas_fechar_caixa_automatico = 24 where caixa_horas_fechar_caixa_automatico is null;
update empresa_configuracao set caixa_pdv_valor_limite_sangria = 99999999999999999.99 where caixa_pdv_valor_limite_sangria is null;
update empresa_configuracao set nota_fiscal_entrada_consultar_xml_ultimas = 100 where nota_fiscal_entrada_consultar_xml_ultimas is null;
update empresa_configuracao set cosmo_api_limite_consultas_diaria = 20 where cosmo_api_limite_consultas_diaria is null;
update empresa_configuracao set loja_integrada_quantidade_requisicao_por_minuto = 20 where loja_integrada_quantidade_requisicao_por_minuto is null;
update empresa_configuracao set loja_integrada_minutos_aguardar_pos_requisicao = 1 where loja_integrada_minutos_aguardar_pos_requisicao is null;
-- The currency factor, 1; the rates and amounts at the entity's own zero: no cost rate on the item
-- details or on the product's price, no discount without leave, exact weights, the banner's
-- former price and the online store's price as they are, no delivery, cover or daily note limit.
alter table empresa_configuracao alter column venda_moeda_fator set default 1;
update empresa_configuracao set venda_moeda_fator = 1 where venda_moeda_fator is null;
alter table empresa_configuracao alter column venda_valor_porcentagem_custo_produto set default 0;
alter table empresa_configuracao alter column venda_custo_operacional_porcentagem set default 0;
alter table empresa_configuracao alter column porcentagem_limite_desconto set default 0;
alter table empresa_configuracao alter column valor_desocnto_validar set default 0;
alter table empresa_configuracao alter column balanca_margem_variacao1 set default 0;
alter table empresa_configuracao alter column balanca_margem_variacao2 set default 0;
alter table empresa_configuracao alter column balanca_margem_variacao3 set default 0;
alter table empresa_configuracao alter column balanca_margem_variacao4 set default 0;
alter table empresa_configuracao alter column balanca_margem_variacao5 set default 0;
alter table empresa_configuracao alter column cadastro_produto_porcentagem_preco_anterior_banner set default 0;
alter table empresa_configuracao alter column loja_integrada_porcentagem_promocional set default 0;
alter table empresa_configuracao alter column venda_taxa_entrega_valor set default 0;
alter table empresa_configuracao alter column venda_taxa_couvert_valor set default 0;
alter table empresa_configuracao alter column nota_fiscal_valor_diario_emissao set default 0;
update empresa_configuracao set venda_valor_porcentagem_custo_produto = 0 where venda_valor_porcentagem_custo_produto is null;
update empresa_configuracao set venda_custo_operacional_porcentagem = 0 where venda_custo_operacional_porcentagem is null;
update empresa_configuracao set porcentagem_limite_desconto = 0 where porcentagem_limite_desconto is null;
update empresa_configuracao set valor_desocnto_validar = 0 where valor_desocnto_validar is null;
update empresa_configuracao set balanca_margem_variacao1 = 0 where balanca_margem_variacao1 is null;
update empresa_configuracao set balanca_margem_variacao2 = 0 where balanca_margem_variacao2 is null;
update empresa_configuracao set balanca_margem_variacao3 = 0 where balanca_margem_variacao3 is null;
update empresa_configuracao set balanca_margem_variacao4 = 0 where balanca_margem_variacao4 is null;
update empresa_configuracao set balanca_margem_variacao5 = 0 where balanca_margem_variacao5 is null;
update empresa_configuracao set cadastro_produto_porcentagem_preco_anterior_banner = 0 where cadastro_produto_porcentagem_preco_anterior_banner is null;
update empresa_configuracao set loja_integrada_porcentagem_promocional = 0 where loja_integrada_porcentagem_promocional is null;
update empresa_configuracao set venda_taxa_entrega_valor = 0 where venda_taxa_entrega_valor is null;
update empresa_configuracao set venda_taxa_couvert_valor = 0 where venda_taxa_couvert_valor is null;
update empresa_configuracao set nota_fiscal_valor_diario_emissao = 0 where nota_fiscal_valor_diario_emissao is null;
