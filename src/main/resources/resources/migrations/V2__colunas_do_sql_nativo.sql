-- Columns and tables that the repositories' native SQL reads and writes and that no entity maps.

alter table cliente add column if not exists atualizado_pedido_mobile boolean default false;
alter table cliente add column if not exists sinc_pedido_mobile boolean default false;
alter table conta_receber add column if not exists data_notificado date;
alter table conta_receber add column if not exists enviada_para_pagamento_ponteiro int4;
alter table conta_receber add column if not exists enviada_para_pagamento_sequencia int4;
alter table conta_receber add column if not exists enviada_para_pagamento_data timestamp;
alter table conta_receber add column if not exists enviada_para_pagamento_usuario varchar(255);
alter table empresa add column if not exists numero_nfse int4;
alter table empresa add column if not exists data_ultima_consulta_nfe_entrada timestamp;
alter table empresa_configuracao add column if not exists atualizar_automatico boolean default false;
alter table empresa_configuracao add column if not exists venda_valor_meta_mensal numeric(19, 2);
alter table empresa_contador add column if not exists ponteiro int8 default 0;
alter table empresa_contador add column if not exists data_atualizacao date;
alter table forma_pagamento add column if not exists sped_reg_1601_ativar boolean default false;
alter table forma_pagamento add column if not exists sped_reg_1601_nome varchar(255);
alter table forma_pagamento add column if not exists sped_reg_1601_cnpj varchar(255);
alter table forma_pagamento add column if not exists sped_reg_1601_cpf varchar(255);
alter table forma_pagamento add column if not exists sped_reg_1601_ie varchar(255);
alter table forma_pagamento add column if not exists sped_reg_1601_codigo_municipio varchar(255);
alter table forma_pagamento add column if not exists sped_reg_1601_suframa varchar(255);
alter table forma_pagamento add column if not exists sped_reg_1601_endereco varchar(255);
alter table forma_pagamento add column if not exists sped_reg_1601_numero varchar(255);
alter table forma_pagamento add column if not exists sped_reg_1601_complemento varchar(255);
alter table forma_pagamento add column if not exists sped_reg_1601_bairro varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_ativar boolean default false;
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_nome varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_cnpj varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_cpf varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_ie varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_codigo_municipio varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_suframa varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_endereco varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_numero varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_complemento varchar(255);
alter table nota_fiscal_pagamento add column if not exists sped_reg_1601_bairro varchar(255);
alter table produto add column if not exists importado_xml boolean default false;
alter table produto_categoria add column if not exists exibir_na_busca_lanchonente boolean default false;
alter table recebimento_produto_item add column if not exists codigo_cean_fornecedor varchar(255);
alter table tef_transacao add column if not exists confirmado boolean default false;
alter table usuario add column if not exists idusuario_grupo int8;
alter table venda add column if not exists cpf_cnpj_cliente varchar(255);
alter table venda add column if not exists pendente_de_aprovacao boolean default false;
alter table venda_material_uso_consumo add column if not exists data_lancamento timestamp;
alter table venda_produto add column if not exists sincronizado_estoque_loja_integrada boolean default false;
alter table venda_produto add column if not exists idvendedor int8;
alter table venda_produto add column if not exists nome_vendedor varchar(255);
alter table venda_produto add column if not exists comissao_porcentagem numeric(19, 2);
alter table venda_produto add column if not exists comissao_valor numeric(19, 2);

create table if not exists imendes_produto (
    id int8 not null,
    idproduto int8,
    idperfil int8,
    primary key (id)
);
