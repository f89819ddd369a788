-- Company configuration settings that no screen of the build writes or that the code unboxes and
-- parses, at their plainest working default.
-- The folder under which the NF-e/NFC-e, CT-e and MDF-e XMLs are stored (the events of the NF-e,
-- correction letter and cancellation, need it to exist): a folder of the application folder.
alter table empresa_configuracao alter column nfe_n_fce_pasta_armazenar_xml set default 'XML';
alter table empresa_configuracao alter column cte_pasta_armazenar_xml set default 'XML';
alter table empresa_configuracao alter column mdfe_pasta_armazenar_xml set default 'XML';
update empresa_configuracao set nfe_n_fce_pasta_armazenar_xml = coalesce(nfe_n_fce_pasta_armazenar_xml, 'XML'),
    cte_pasta_armazenar_xml = coalesce(cte_pasta_armazenar_xml, 'XML'), mdfe_pasta_armazenar_xml = coalesce(mdfe_pasta_armazenar_xml, 'XML');
-- The folder in which the Sintegra file is written (in its own "Sintegra" folder): the application folder.
alter table empresa_configuracao alter column sintegra_pasta_gravar_sintegra set default '.';
update empresa_configuracao set sintegra_pasta_gravar_sintegra = coalesce(sintegra_pasta_gravar_sintegra, '.');
-- The gourmet PDV settings (its screen parses each number): the PDV categories' item limit at the
-- most the code takes (50), the minutes between refreshes of the orders screen at the code's own
-- fallback (5), and 0 for the card, font and icon sizes, which the PDV reads as its own layout.
alter table empresa_configuracao alter column limite_itens_pdv_por_categoria set default 50;
alter table empresa_configuracao alter column minutos_atualizar_tela_comanda set default 5;
alter table empresa_configuracao alter column pdv_gourmet_produto_altura set default 0;
alter table empresa_configuracao alter column pdv_gourmet_produto_largura set default 0;
alter table empresa_configuracao alter column pdv_gourmet_produto_limite_nome set default 0;
alter table empresa_configuracao alter column pdv_gourmet_produto_tamanho_fonte_nome set default 0;
alter table empresa_configuracao alter column pdv_gourmet_produto_tamanho_fonte_preco set default 0;
alter table empresa_configuracao alter column pdv_gourmet_produto_tamanho_icone_h set default 0;
alter table empresa_configuracao alter column pdv_gourmet_produto_tamanho_icone_v set default 0;
update empresa_configuracao set limite_itens_pdv_por_categoria = coalesce(limite_itens_pdv_por_categoria, 50),
    minutos_atualizar_tela_comanda = coalesce(minutos_atualizar_tela_comanda, 5),
    pdv_gourmet_produto_altura = coalesce(pdv_gourmet_produto_altura, 0), pdv_gourmet_produto_largura = coalesce(pdv_gourmet_produto_largura, 0),
    pdv_gourmet_produto_limite_nome = coalesce(pdv_gourmet_produto_limite_nome, 0),
    pdv_gourmet_produto_tamanho_fonte_nome = coalesce(pdv_gourmet_produto_tamanho_fonte_nome, 0),
    pdv_gourmet_produto_tamanho_fonte_preco = coalesce(pdv_gourmet_produto_tamanho_fonte_preco, 0),
    pdv_gourmet_produto_tamanho_icone_h = coalesce(pdv_gourmet_produto_tamanho_icone_h, 0),
    pdv_gourmet_produto_tamanho_icone_v = coalesce(pdv_gourmet_produto_tamanho_icone_v, 0);
-- The three hours of the WhatsApp messages (its screen parses them; each runs only when switched on).
alter table empresa_configuracao alter column zapi_horario1 set default 0;
alter table empresa_configuracao alter column zapi_horario2 set default 0;
alter table empresa_configuracao alter column zapi_horario3 set default 0;
update empresa_configuracao set zapi_horario1 = coalesce(zapi_horario1, 0), zapi_horario2 = coalesce(zapi_horario2, 0),
    zapi_horario3 = coalesce(zapi_horario3, 0);
